// Stand-in for a Mobile Ads SDK internal refreshable interface.
package ads;

public interface Refreshable {
    void refresh();
}
