// Stand-in for a Mobile Ads SDK internal map factory interface.
package ads;

public interface MapSupplier {
    Object create();
}
