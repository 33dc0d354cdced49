// Stand-in for androidx CardView's CardViewDelegate (type only).
package cardview;

/**
 * No methods here, unlike the library's delegate.
 */
public interface CardDelegate {
}
