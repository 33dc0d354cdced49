/*
 * Casts target to PassiveMeasurementsService and passes the service's application context and its
 * passive handler thread's current location to LocationUtils.storeWifiLocation2. The kind field is
 * not read.
 */
package tasks;

import app.geofence.LocationUtils;

import com.bradania.android.sdk.Services.PassiveMeasurementsService;

/**
 * Kind 1: stores the service's newest location for the Wi-Fi network it was taken on, so a later
 * run can start from it (LocationUtils.getStoredWifiLocation).
 */
public final class WifiLocationTask implements Runnable {
    public final int kind;
    public final Object target;

    public WifiLocationTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        PassiveMeasurementsService service = (PassiveMeasurementsService) target;
        // Requires that passiveHandlerThread is already set on the service; if it is null, this
        // line throws.
        LocationUtils.storeWifiLocation2(service.getApplicationContext(), service.passiveHandlerThread.location);
    }
}
