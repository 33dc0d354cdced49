/*
 * Registers two geofences around the device. One is a 100 km BigArea fence, registered only until
 * its location has been saved. The other is a MainArea fence of radius 50√2 m, whose center is
 * snapped to a 100 m grid anchored at the first registered location. addGeofence sets up the
 * GeofencingClient and either registers directly or, with no location, asks for a one-time fix
 * that GeofenceLocationListener routes back into the register methods. State lives in preferences
 * as Gson JSON: the big-area location, the grid origin and the last active main fence. Both fences
 * share one cached broadcast PendingIntent.
 */
package app.netmonitor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import app.geofence.LocationUtils;
import app.geofence.PreferencesManager;
import app.telemetry.SimpleLocation;
import com.bradania.android.sdk.BroadcastReceivers.GeofenceBroadcastReceiver;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.internal.ParcelableGeofence;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import logging.Logger2;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class GeofenceHelper {

    public Context context;

    /**
     * About 70.7 m, half the diagonal of a 100 m square, so the circle covers every point that
     * snaps to the grid node at its center.
     */
    public static final float MAIN_AREA_RADIUS = (float) (Math.sqrt(2.0) * 50.0);

    public GeofencingClient geofencingClient;

    public Gson serializer;

    public PendingIntent pendingIntent = null;

    /**
     * Validates ranges first: latitude in [-90, 90], longitude in [-180, 180] and radius above
     * zero, each failure throwing IllegalArgumentException.
     */
    public final Geofence createGeofence(Location location, float radius, String requestId) {

        double lat = location.getLatitude();
        double lon = location.getLongitude();

        Preconditions.checkArgument(!(lat < -90.0D) && lat <= 90.0D,
                "Invalid latitude: " + lat);
        Preconditions.checkArgument(!(lon < -180.0D) && lon <= 180.0D,
                "Invalid longitude: " + lon);
        Preconditions.checkArgument(radius > 0.0F, "Invalid radius: " + radius);

        return new ParcelableGeofence(
                requestId,
                7,
                (short) 1,
                lat,
                lon,
                radius,
                -1L,
                5000,
                180000);
    }

    /**
     * Wraps exactly one geofence. The argument must be a ParcelableGeofence or the cast fails.
     */
    public final GeofencingRequest createGeofencingRequest(Geofence geofence) {
        ArrayList<ParcelableGeofence> fences = new ArrayList<>();
        fences.add((ParcelableGeofence) geofence);
        Preconditions.checkArgument(!fences.isEmpty(), "No geofence has been added to this request.");
        return new GeofencingRequest(fences, 5, "", null);
    }



    /**
     * A null location defers registration to a one-time location request; both paths create a new
     * GeofencingClient first, which the register methods rely on.
     */
    public void addGeofence(Location location) {

        if (location == null) {

            geofencingClient = new GeofencingClient(context);
            LocationUtils.requestAsyncOneTimeLocation2(context, new GeofenceLocationListener(GeofenceHelper.this));

            return;
        }

        geofencingClient = new GeofencingClient(context);

        // The big fence is registered only while no big-area location is saved; a failed
        // registration saves nothing, so the next call tries again.
        if (getBigTestAreaLocation() == null) {

            Logger2.log("GeofenceHelper::addGeofence: register BIG geofence");

            registerBigGeofence(location);
        }

        registerGeofence(location);
    }

    /**
     * Returns null when nothing is saved; otherwise parses the stored JSON back into a Location.
     */
    public Location getBigTestAreaLocation() {
        PreferencesManager preferences = PreferencesManager.getInstance(context);
        Logger2.log("PREF:getBigTestAreaLocationsJson");
        String json = preferences.getPreferences().getString("TEST_BIG_AREA_LOCATION_JSON", null);
        if (json == null)  {
            Logger2.log("GeofenceHelper::setBigTestAreaLocationsJson == NULL");
            return null;
        }
        Object parsed = serializer.fromJson(json, SimpleLocation.class);
        // Primitives.wrap leaves a non-primitive class as is, so this is a plain checked cast to
        // SimpleLocation.
        return ((SimpleLocation) Primitives.wrap(SimpleLocation.class).cast(parsed)).toLocation();
    }

    /**
     * Uses geofencingClient without a null check, so addGeofence must have run first.
     */
    public final void registerBigGeofence(Location location) {

        Task<Void> task = geofencingClient.addGeofences(
                createGeofencingRequest(createGeofence(location, 100000.0F, "BigArea")),
                getPendingIntent());

        Executor executor = TaskExecutors.MAIN_THREAD;

        // Listeners run on the main thread; saving the location here is what makes later
        // getBigTestAreaLocation calls non-null.
        task.addOnSuccessListener(executor, o -> {

                    Logger2.log("GeofenceHelper::registerBigGeofence::onSuccess");

                    PreferencesManager pref = PreferencesManager.getInstance(context);
                    SimpleLocation simpleLocation = SimpleLocation.fromLocation(location);
                    String jsonLoc = serializer.toJson(simpleLocation);
                    Logger2.log("PREF:setBigTestAreaLocationsJson: " + jsonLoc);
                    pref.saveString("TEST_BIG_AREA_LOCATION_JSON", jsonLoc);

                });
        task.addOnFailureListener(executor, e -> {
                    Logger2.log("@ GeofenceHelper::registerBigGeofence::onFailure");
                    Logger2.logException(e);
                });
    }

    /**
     * Changes location2 in place when a grid origin is saved, so the caller's Location object ends
     * up snapped too; any exception inside is only logged.
     */
    public final void registerGeofence(Location location2) {
        try {

            PreferencesManager preferences = PreferencesManager.getInstance(context);
            Logger2.log("PREF:getTestFirstLocationsJson");
            String json = preferences.getPreferences().getString("TEST_FIRST_LOCATIONS_JSON", null);
            // With no saved origin, the location is registered unsnapped, and the success listener
            // stores it as the origin.
            if (json != null) {

                Object parsed = serializer.fromJson(json, SimpleLocation.class);
                Location testFirstLocation = ((SimpleLocation) Primitives.wrap(SimpleLocation.class).cast(parsed)).toLocation();
                double latitude      = testFirstLocation.getLatitude();
                double longitude     = testFirstLocation.getLongitude();
                double nextLatitude  = location2.getLatitude();
                double nextLongitude = location2.getLongitude();

                //offsets in meters between the two locations on Earth
                long differenceLatitude      = Math.round(((nextLatitude - latitude) / (180 / Math.PI)) * 6378137);
                // Degrees become radians times 6378137 m, the equatorial radius, and longitude is
                // shrunk by cos(latitude); for example, a latitude step of 0.001° gives about 111
                // m.
                long differenceLongitude     = Math.round(((nextLongitude - longitude) / ((180 / Math.PI) / Math.cos(latitude * Math.PI / 180))) * 6378137);


                    long[] coordinatesInMeters = new long[]{differenceLatitude, differenceLongitude};
                    boolean isNegativeLatitude = coordinatesInMeters[0] < 0;
                    boolean isNegativeLongitude = coordinatesInMeters[1] < 0;

                    coordinatesInMeters[0] = Math.abs(coordinatesInMeters[0]);
                    coordinatesInMeters[1] = Math.abs(coordinatesInMeters[1]);
                    // Adding 50 to the magnitude before the truncating division rounds to the
                    // nearest 100 m, with halves going away from zero: 111 becomes 161 and index
                    // 1, 149 gives 100 m, 151 gives 200 m, and -130 gives -100 m.
                    coordinatesInMeters[0] += 50;
                    coordinatesInMeters[1] += 50;

                    if (isNegativeLatitude) {
                        coordinatesInMeters[0] *= (-1);
                    }
                    if (isNegativeLongitude) {
                        coordinatesInMeters[1] *= (-1);
                    }

                    // snap the location to a 100 m grid around the first test location
                    int horizIndex = (int) (coordinatesInMeters[0] / 100);
                    // vertIndex is the longitude index; horizIndex above holds the latitude one.
                    int vertIndex = (int) (coordinatesInMeters[1] / 100);

                    // Inverts the meter conversion: index 1 adds 100 m, about 0.000898° of
                    // latitude, and the longitude step is widened by 1/cos(latitude).
                    double newLatitude  = latitude + ((long) (horizIndex * 100) / 6378137.0) * (180 / Math.PI);
                    double newLongitude = longitude + ((long) (vertIndex * 100) / 6378137.0) * (180 / Math.PI) / Math.cos(latitude * Math.PI / 180);

                    location2.setLatitude(newLatitude);
                    location2.setLongitude(newLongitude);
                }

                Task<Void> task = geofencingClient.addGeofences(
                        createGeofencingRequest(createGeofence(location2, MAIN_AREA_RADIUS, "MainArea")),
                        getPendingIntent());

                Executor executor = TaskExecutors.MAIN_THREAD;

                // Stores the origin only if none exists yet, then always records this fence's
                // location as the last active one.
                task.addOnSuccessListener(executor, o -> {

                            Logger2.log("GeofenceHelper::registerGeofence::onSuccess");

                            PreferencesManager pref = PreferencesManager.getInstance(context);

                            SimpleLocation simpleLocation = SimpleLocation.fromLocation(location2);

                            Logger2.log("PREF:getTestFirstLocationsJson");
                            if (pref.getPreferences().getString("TEST_FIRST_LOCATIONS_JSON", null) == null){
                                String jsonLoc = serializer.toJson(simpleLocation);
                                Logger2.log("PREF:setTestFirstLocationsJson: " + jsonLoc);
                                pref.saveString("TEST_FIRST_LOCATIONS_JSON", jsonLoc);
                            }

                            String jsonLoc = serializer.toJson(simpleLocation);
                            Logger2.log("PREF:setLastActiveTestGeofenceLocation: " + jsonLoc);
                            pref.saveString("LAST_ACTIVE_TEST_GEOFENCE_LOCATION", jsonLoc);
                        });
                task.addOnFailureListener(executor, e -> {
                            Logger2.log("@ GeofenceHelper::registerGeofence::onFailure");
                            Logger2.logException(e);
                        });

        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * Keeps the application context, so the helper does not hold on to an activity that is passed
     * in.
     */
    public GeofenceHelper(Context context) {
        this.context = context.getApplicationContext();
        serializer = new Gson();
    }



    /**
     * Created once with request code 0 and reused for both fences; FLAG_MUTABLE lets the system
     * fill in the intent when it delivers geofence events.
     */
    public final PendingIntent getPendingIntent() {
        if (pendingIntent != null) {
            return pendingIntent;
        }
        Intent intent = new Intent(context, GeofenceBroadcastReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        return pendingIntent;
    }
}
