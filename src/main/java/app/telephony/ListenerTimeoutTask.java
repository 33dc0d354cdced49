package app.telephony;

import android.telephony.PhoneStateListener;

/**
 * Unregisters a PhoneState's listener and ends its looper thread once the state has not been
 * refreshed for TIMEOUT_MS, so a state that is no longer used does not keep them alive. The next
 * refresh registers a new listener.
 */
public class ListenerTimeoutTask implements Runnable {

    public static final long TIMEOUT_MS = 10000L;

    public final PhoneState monitor;

    public ListenerTimeoutTask(PhoneState monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        try {
            while (System.currentTimeMillis() - monitor.stateTimeMillis <= TIMEOUT_MS) {
                Thread.sleep(1000L);
            }
            monitor.telephonyManager.listen(monitor.phoneStateListener, PhoneStateListener.LISTEN_NONE);
            if (monitor.loopers[0] != null) {
                monitor.loopers[0].quit();
            }
            monitor.phoneStateListener = null;
        } catch (InterruptedException ignored) {
        } catch (Exception e) {
            logging.Logger2.error(e);
        }
    }
}
