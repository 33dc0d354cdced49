// Stand-in for com.google.android.gms.location.GeofencingEvent (Play services location AAR): the
// transition that a geofence broadcast carries.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public class GeofencingEvent {
    private final int errorCode;
    private final int geofenceTransition;
    private final List<? extends Geofence> triggeringGeofences;
    private final Location triggeringLocation;

    public GeofencingEvent(int errorCode, int geofenceTransition, List<? extends Geofence> triggeringGeofences, Location triggeringLocation) {
        this.errorCode = errorCode;
        this.geofenceTransition = geofenceTransition;
        this.triggeringGeofences = triggeringGeofences;
        this.triggeringLocation = triggeringLocation;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return geofenceTransition;
    }

    public List<? extends Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }

    public Location getTriggeringLocation() {
        return triggeringLocation;
    }
}
