// Stand-in for com.google.android.gms.location.GeofencingRequest (Play services location AAR).
package com.google.android.gms.location;

import com.google.android.gms.location.internal.ParcelableGeofence;

import java.util.List;

public class GeofencingRequest {
    private final List<ParcelableGeofence> geofences;
    /**
     * Stored but never read; the library exposes it through getInitialTrigger().
     */
    private final int initialTrigger;

    public GeofencingRequest(List<ParcelableGeofence> geofences, int initialTrigger, String tag, String attributionTag) {
        this.geofences = geofences;
        this.initialTrigger = initialTrigger;
    }

    public List<ParcelableGeofence> getGeofences() {
        return geofences;
    }
}
