// Stand-in for the Mobile Ads SDK's future type: holds a finished result or failure.
package ads;

public final class AdFuture {
    public final Object result;
    public final Throwable failure;

    public AdFuture(Object result, Throwable failure) {
        this.result = result;
        this.failure = failure;
    }
}
