// Stand-in for the Mobile Ads SDK's debug flags.
package ads;

public final class DebugFlags {
    public static final AdFlag debugLogging = new AdFlag("debug_logging_feature_enable", Boolean.FALSE);
}
