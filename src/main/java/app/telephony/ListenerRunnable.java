/*
 * Turns the calling thread into a Looper thread, registers a SignalStrengthListener there,
 * restarts the timeout thread, then runs the Looper so callbacks are delivered on this thread.
 */
package app.telephony;

import android.os.Looper;

public class ListenerRunnable implements Runnable {

    public final PhoneState monitor;


    public ListenerRunnable(PhoneState monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        // Needed before the listener is built, because PhoneStateListener's no-argument
        // constructor binds to this thread's Looper.
        Looper.prepare();
        monitor.loopers[0] = Looper.myLooper();
        SignalStrengthListener listener = new SignalStrengthListener(monitor);
        monitor.phoneStateListener = listener;
        try {
            // service state, call state, data connection state and signal strengths
            monitor.telephonyManager.listen(listener, 353);
            Thread previous = monitor.listenerThread;
            if (previous != null) {
                previous.interrupt();
            }

            // 启动线程
            monitor.listenerThread = new Thread(new ListenerTimeoutTask(monitor));
            monitor.listenerThread.setName("PStateListenerTimeoutThread");
            monitor.listenerThread.start();
        } catch (Exception e) {
            logging.Logger2.error(e);
        }

        // Reached even if registration failed.
        Looper.loop();
    }
}
