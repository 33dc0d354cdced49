// Stand-in for com.google.android.gms.location.GeofencingClient (Play services location AAR): keeps the
// geofences of this process by request id, each with the PendingIntent its transitions go to. There is
// no geofencing service here to watch them, so no transition is ever sent by it.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.location.internal.ParcelableGeofence;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class GeofencingClient {
    public static final Map<String, ParcelableGeofence> registered = new LinkedHashMap<>();
    public static final Map<String, PendingIntent> intents = new LinkedHashMap<>();

    public GeofencingClient(Context context) {
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        synchronized (registered) {
            for (ParcelableGeofence geofence : request.getGeofences()) {
                registered.put(geofence.getRequestId(), geofence);
                intents.put(geofence.getRequestId(), pendingIntent);
            }
        }
        // Always succeeds at once; the library's task can fail, for example without location
        // permission.
        return Tasks.forResult(null);
    }
}
