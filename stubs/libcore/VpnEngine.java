// Stand-in for the proxy-core VPN engine (libcore): no tunnel; it keeps its state and config and tells its listener on the main thread.
package libcore;

import android.os.Handler;
import android.os.Looper;

public final class VpnEngine {
    public interface StateListener {
        void onStateChanged(boolean running);
    }

    private static boolean running;
    private static StateListener listener;
    private static String config;

    public static synchronized boolean isRunning() {
        return running;
    }

    public static synchronized void setListener(StateListener stateListener) {
        listener = stateListener;
    }

    /** The config the engine was handed for its run; stopping drops it. */
    public static synchronized String getConfig() {
        return config;
    }

    public static synchronized void setConfig(String value) {
        config = value;
    }

    public static void start() {
        setRunning(true);
    }

    public static void stop() {
        setConfig(null);
        setRunning(false);
    }

    private static void setRunning(boolean value) {
        StateListener current;
        synchronized (VpnEngine.class) {
            running = value;
            current = listener;
        }
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.onStateChanged(value));
        }
    }
}
