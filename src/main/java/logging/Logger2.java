package logging;

import android.util.Log;

/**
 * The SDK's logger, over android.util.Log under one tag.
 */
public class Logger2 {

    public static final String TAG = "BradaNiaSDK";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void logf(String format, Object... args) {
        log(String.format(format, args));
    }

    public static void logFormat(String format, Object... args) {
        log(String.format(format, args));
    }

    public static void infoFormat(String format, Object... args) {
        info(String.format(format, args));
    }

    public static void errorFormat(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void logError(Throwable t) {
        error(t);
    }

    public static void logException(Throwable t) {
        error(t);
    }

    public static void logError(Throwable t, String msg) {
        errorWithMessage(t, msg);
    }

    public static void errorWithMessage(Throwable t, String msg) {
        Log.e(TAG, msg, t);
    }
}
