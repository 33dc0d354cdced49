/*
 * Pairs a View, cast from its provider, with mutable selection and click-count state.
 */
package view;

import android.view.View;

public final class ViewState {
	public boolean selected = false;
	public int clickCount = 0;
	public final View view;

	public ViewState(ViewStateProvider viewStateProvider) {
		this.view = (View) viewStateProvider;
	}

}
