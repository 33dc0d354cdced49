/*
 * Casts target to SignalMonitor and registers the monitor's status listener and its GPS location
 * listener on the monitor's LocationManager. The kind field is stored but never consulted.
 */
package tasks;

import android.location.LocationManager;
import android.os.Build;

import app.netmonitor.SignalMonitor;

import logging.Logger2;

/**
 * Kind 1: registers a SignalMonitor for GPS satellite status and GPS fixes. Run on the main thread,
 * whose looper delivers them; SignalMonitor.stop() unregisters the same listeners.
 */
public final class ExecutorTask implements Runnable {
    public final int kind;
    public final Object target;

    public ExecutorTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        SignalMonitor monitor = (SignalMonitor) target;
        try {
            // Android R and later use the GnssStatus callback. Older releases fall back to the
            // GpsStatus listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                monitor.locationManager.registerGnssStatusCallback(monitor.gnssCallback);
            } else {
                monitor.locationManager.addGpsStatusListener(monitor.gpsListener);
            }
            // Asks for updates at most every 1000 ms with no minimum distance. If the location
            // permission is missing, a SecurityException is logged. If that exception comes from
            // this call, the status listener registered just above stays registered.
            monitor.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, monitor.locationListener);
        } catch (SecurityException e) {
            Logger2.logException(e);
        }
    }
}
