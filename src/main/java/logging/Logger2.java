package logging;

import android.util.Log;

/**
 * The SDK's log: every package of the SDK writes through it under one tag.
 */
public class Logger2 {
    public static final String TAG = "BRADANIA_SDK_LOG";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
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

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void logError(Throwable t) {
        error(t);
    }

    public static void logException(Throwable t) {
        error(t);
    }

    public static void logError(Throwable t, String message) {
        Log.e(TAG, message, t);
    }

    public static void errorWithMessage(Throwable t, String message) {
        Log.e(TAG, message, t);
    }

    public static void errorFormat(Throwable t, String format, Object... args) {
        Log.e(TAG, String.format(format, args), t);
    }
}
