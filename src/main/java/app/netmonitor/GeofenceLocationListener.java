/*
 * Receives the one-time location requested by GeofenceHelper.addGeofence and registers the main
 * fence, then the big fence if none is saved yet; a null location or a failure is only logged.
 */
package app.netmonitor;

import android.location.Location;

import location2.LocationCallback;
import logging.Logger2;

public class GeofenceLocationListener implements LocationCallback {

    public final GeofenceHelper geofenceHelper;

    public GeofenceLocationListener(GeofenceHelper geofenceHelper){
        this.geofenceHelper = geofenceHelper;
    }

    @Override
    public void onNewLocation(Location location) {

        if (location != null) {
            // The main fence comes first here, the reverse of addGeofence's order.
            geofenceHelper.registerGeofence(location);

            if (geofenceHelper.getBigTestAreaLocation() == null) {

                Logger2.log("GeofenceHelper::requestLocationAndRegisterGeofence: register BIG geofence");

                geofenceHelper.registerBigGeofence(location);
            }
        } else {
            Logger2.log("@ GeofenceHelper::onLocationUpdateListener: location == null");
        }
    }

    @Override
    public void onFailed2(String failureMessage) {
        Logger2.log("@ GeofenceHelper::requestOneTimeLocation:onFailed: " + failureMessage);
    }

}
