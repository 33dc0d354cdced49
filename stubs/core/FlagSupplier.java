// Stand-in for a Mobile Ads SDK internal flag supplier interface.
package core;

public interface FlagSupplier {
    Object get();
}
