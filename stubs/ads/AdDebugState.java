// Stand-in for the Mobile Ads SDK's debug-logging state (its lock and enabled flag).
package ads;

public final class AdDebugState {
    public static final Object lock = new Object();
    public static boolean enabled;
}
