// Stand-in for the Mobile Ads SDK's flag provider holder.
package core;

public final class FlagHolder {
    public static final FlagProvider provider = new FlagProvider();
}
