/*
 * Hands a helper's one-shot result back to requestSyncOneTimeLocation2 by writing into the
 * one-element arrays that method polls. A location goes into locationResult[0], and a failure sets
 * failed[0].
 */
package app.geofence;

import android.location.Location;

import location2.LocationCallback;
import location2.LocationProvider;

import logging.Logger2;

public class SyncLocationCallback implements LocationCallback {
    public final LocationProvider locationHelper;
    public final Location[] locationResult;
    public final boolean[] failed;

    public SyncLocationCallback(LocationProvider locationHelper, Location[] locationResult, boolean[] failed) {
        this.locationHelper = locationHelper;
        this.locationResult = locationResult;
        this.failed = failed;
    }

    @Override
    public void onFailed2(String str) {
        Logger2.log("@ LocationUtils:requestSyncOneTimeLocation:onFailed: " + this.locationHelper.getName() + " | " + str);
        this.failed[0] = true;
    }

    @Override
    public void onNewLocation(Location location) {
        Logger2.log("LocationUtils:requestSyncOneTimeLocation:onNewLocation: " + this.locationHelper.getName() + " | " + location);
        // A null location is stored as well, which leaves the poller waiting until its timeout.
        this.locationResult[0] = location;
    }
}
