/*
 * Holds the two flags that PMModeHelper computes from the collection time counted today, with a
 * toString() used in progress reports.
 */
package sdk.passive;

public class PMMode {
    public boolean aggressiveLocationRequest = false;
    public boolean reachMaxCollectionTime = false;

    @Override
    public String toString() {
        return "PMMode{" +
                "isAggressiveLocationRequest=" + aggressiveLocationRequest +
                ", reachMaxCollectionTime=" + reachMaxCollectionTime +
                '}';
    }
}
