package callbacks;

import android.location.Location;

import com.bradania.android.sdk.Services.PassiveMeasurementsService;

import location2.LocationCallback;

import logging.Logger2;

/**
 * Hands a one-time location the service asked for to its passive location listener, as if it were
 * a periodic update.
 */
public final class ServiceLocationCallback implements LocationCallback {
    public final PassiveMeasurementsService service;

    public ServiceLocationCallback(PassiveMeasurementsService service) {
        this.service = service;
    }

    @Override
    public void onNewLocation(Location location) {
        if (service.locationListener != null) {
            service.locationListener.onNewLocation(location);
        }
    }

    @Override
    public void onFailed2(String message) {
        Logger2.log("@ PassiveMeasurementsService::requestLocation():onFailed: " + message);
    }
}
