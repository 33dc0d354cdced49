package shared.vpn.app;

import android.content.Context;

/**
 * Keeps the VPN session time (seconds) across screens and restarts.
 */
public class UptimeStore {
    private static final String PREFS = "uptime";
    private static final String KEY = "uptime";

    public static void saveUptime(Context context, long seconds) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY, seconds).apply();
    }

    public static long loadUptime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY, 0);
    }
}
