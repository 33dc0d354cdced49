/*
 * Wraps the app's default SharedPreferences in a process-wide singleton, with typed getters and
 * setters under fixed string keys for location, passive measurement, geofence and identity
 * settings. Every accessor fetches the preferences afresh through getPreferences. All writes go
 * through saveInt, saveLong or saveString, which store values asynchronously with apply. Getters
 * fall back to fixed defaults when a key is absent, getUniqueId creates and stores an ID on first
 * use, and getGeofenceConfig deserializes a stored JSON string with Gson.
 */
package app.geofence;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

import logging.Logger2;

public class PreferencesManager {

    /**
     * Set once by getInstance; later calls return this object whatever context they pass.
     */
    public static volatile PreferencesManager instance;
    public Context appContext;

    public PreferencesManager(Context context) {
        // Only the application context is kept, so the singleton holds no reference to the
        // shorter-lived context it was built from.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls create a single instance; the context of the first
     * call alone decides appContext.
     */
    public static synchronized PreferencesManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesManager(context);
        }
        return instance;
    }

    public final SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public void setConfigLastRequestTime(long unixTime) {
        Logger2.logf("PREF:setConfigLastRequestTime: %d", unixTime);
        this.saveLong("SPROBE_CONFIG_LAST_REQUEST_TIME_KEY", unixTime);
    }

    // Location
    public void saveLocation(Location location) {
        try {
            // A null location writes nothing, leaving the previously saved fix in place.
            if (location == null) return;
            // Save location info
            this.saveString("SPROBE_LOCATION_LAT_KEY", String.valueOf(location.getLatitude()));
            // Every field is stored as a string, so readers must parse latitude, longitude,
            // accuracy and time back into numbers.
            this.saveString("SPROBE_LOCATION_LON_KEY", String.valueOf(location.getLongitude()));
            this.saveString("SPROBE_LOCATION_ACC_KEY", String.valueOf(location.getAccuracy()));
            this.saveString("SPROBE_LOCATION_PROVIDER_KEY", location.getProvider());
            this.saveString("SPROBE_LOCATION_TIME_KEY", String.valueOf(location.getTime()));
        } catch (Throwable t) {
            this.logError(t);
        }
    }

    public void setStatActiveGeofenceEventCount(int value) {
        Logger2.logf("PREF:setStatActiveGeofenceEventCount: %d", value);
        this.saveInt("STAT_ACTIVE_GEOFENCE_EVENT_COUNT", value);
    }

    /**
     * Returns 300 when the key has never been written.
     */
    public int getMaxLocationAccuracy() {
        return getPreferences().getInt(
                "LOCATION_HELPER_MIN_VALID_ACCURACY",
                300);
    }

    /**
     * The value is read as an int and widened to long, with 60000 when unset.
     */
    public long getMaxLocationAge() {
        return getPreferences().getInt(
                "LOCATION_HELPER_MAX_VALID_TIME_MS",
                60000);
    }

    public String getUniqueId() {
        // Stays empty if reading the preferences throws before an ID exists, so callers can
        // receive an empty string.
        String generatedId = "";
        try {
            generatedId = getPreferences().getString("SPROBE_UniqueID", "");
            // Runs only while no ID is stored: a random UUID is generated and saved, and later
            // calls return that same stored string.
            if (generatedId.isEmpty()) {
                generatedId = UUID.randomUUID().toString();
                Logger2.logf("setUniqueID:%s", generatedId);
                this.saveString("SPROBE_UniqueID", generatedId);
                Logger2.logf("PREF:UniqueID:%s", generatedId);
            }
        } catch (Exception e ) {
            Logger2.logException(e);
        }
        return generatedId;
    }

    public String getProbeLoginParams() {
        String params = getPreferences().getString("SPROBE_ProbeLoginParams", "");
        // Line breaks are replaced only in the logged copy; the returned string keeps them.
        Logger2.logf("PREF:getProbeLoginParams: %s", params.replace("\r\n", "|"));
        return params;
    }


    public boolean isBackgroundTestingEnabled() {
        boolean setting = getPreferences().getBoolean("SPROBE_BACKGROUND_NETWORK_TESTS_KEY", true);
        Logger2.logf("PREF:getSettingsBackgroundNetworkTesting: %b", setting);
        return setting;
    }

    public GeofenceConfig getGeofenceConfig() {
        try {
            String jsonStr = getPreferences().getString("SPROBE_GEOFENCE_CONFIG_KEY", "");
            // An unset config yields null, the same result a parse failure gives below.
            if (jsonStr.isEmpty()) {
                Logger2.log("PREF:getGeofenceConfig:jsonStr.isEmpty()");
                return null;
            }
            Gson jsonMapper = new Gson();
            Object parsed = jsonMapper.fromJson(jsonStr, (java.lang.reflect.Type) GeofenceConfig.class);
            // Primitives.wrap returns a non-primitive class unchanged, so this amounts to a
            // checked cast to GeofenceConfig.
            return (GeofenceConfig) Primitives.wrap(GeofenceConfig.class).cast(parsed);
        } catch (Throwable t) {
            this.logError(t);
        }
        return null;
    }

    public float getUsedMobileMb() {
        return getPreferences().getFloat("SPROBE_USED_MB_MOBILE_CONNECTION_KEY", 0);
    }

    public boolean isGdprEnabled() {
        boolean setting = getPreferences().getBoolean("SPROBE_IS_GDPR", true);
        Logger2.logf("PREF:getGDPR: %b", setting);
        return setting;
    }



    public final void logError(Throwable t) {
        String logMessage = "@ PreferencesUtils -> " + t.getMessage();
        Logger2.logError(t, logMessage);
    }

    public final void saveInt(String key, int val) {
        // apply changes the in-memory preferences at once and writes to disk in the background
        // without reporting a failure to the caller.
        this.getPreferences().edit().putInt(key, val).apply();
    }



    public final void saveLong(String key, long val) {
        this.getPreferences().edit().putLong(key, val).apply();
    }



    public final void saveString(String key, String val) {
        this.getPreferences().edit().putString(key, val).apply();
    }

    /** Distance (m) the passive service measures over; 0 when unset. */
    public float getPassiveDistance() {
        return getPreferences().getFloat("SPROBE_PASSIVE_DISTANCE_KEY", 0f);
    }

    /**
     * Sample count and sample interval both read 0 when never set.
     */
    public int getSampleCount() {
        return getPreferences().getInt("SPROBE_PASSIVE_SAMPLE_COUNT_KEY", 0);
    }

    public long getSampleInterval() {
        return getPreferences().getLong("SPROBE_PASSIVE_SAMPLE_INTERVAL_KEY", 0L);
    }

    public void setLastPassiveRun(long unixTime) {
        Logger2.logf("PREF:setLatestPassiveWorkerStartTimestamp: %d", unixTime);
        this.saveLong("LATEST_START_PASSIVE_WORK_TIMESTAMP", unixTime);
    }

}
