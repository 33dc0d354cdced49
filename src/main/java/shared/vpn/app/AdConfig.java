package shared.vpn.app;

/**
 * Ad switches read by the screens: whether ads are loaded at all, and whether an interstitial follows a
 * connect click.
 */
public class AdConfig {
    public static boolean adsEnabled = true;
    public static boolean showAdAfterConnect = false;
}
