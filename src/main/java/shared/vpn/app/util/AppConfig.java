package shared.vpn.app.util;

import android.util.Log;

/**
 * Remote settings of the VPN screens: the two OpenVPN configs, the one in use, and the rate, update and
 * important messages.
 */
public class AppConfig {
    public static String activeConfig;
    public static String firstConfig;
    public static String secondConfig;
    public static String importantMessage;
    public static String updateMessage;
    public static String rateMessage;
    public static int importantFlag;
    public static int rateVersion;
    public static long latestVersion;

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
