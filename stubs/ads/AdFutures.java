// Stand-in for the Mobile Ads SDK's future helpers.
package ads;

public final class AdFutures {
    public static void logOnFailure(AdFuture future, String tag) {
        if (future.failure != null) {
            AdLog.warn(tag, future.failure);
        }
    }
}
