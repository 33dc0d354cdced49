/*
 * Visibility query; ViewState requires its implementors to be Views.
 */
package view;

public interface ViewStateProvider {
	public boolean isVisible();
}
