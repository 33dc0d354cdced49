package app.geofence;

import android.content.Context;
import android.location.Location;

import com.google.gson.Gson;

import config.ConfigEndpoints;

import http.HttpClientProvider;
import http.HttpResponse;

import logging.Logger2;

import org.json.JSONObject;

/**
 * Loads the probe config from the server (ConfigEndpoints.baseUrl + "/config") and keeps the last
 * one in the preferences (SPROBE_GEOFENCE_CONFIG_KEY).
 */
public class ConfigUtils {

    /** Within this time of the last request the stored config is used without asking again. */
    public static final long CONFIG_REQUEST_INTERVAL_MS = 10 * 60 * 1000L;

    public static GeofenceConfig getSavedConfig(Context context) {
        return PreferencesManager.getInstance(context).getGeofenceConfig();
    }

    /** Starts loading the config in the background. */
    public static void triggerConfigLoad(final Context context) {
        final String caller = NetworkUtils.getCallerLocation();
        new Thread(new Runnable() {
            @Override
            public void run() {
                getConfigDefault(context, null, caller);
            }
        }).start();
    }

    /**
     * The config for the location: the stored one when it was asked for lately, else the server's,
     * which is then stored. Null when the server gives none (an error status or no answer).
     */
    public static GeofenceConfig getConfigDefault(Context context, Location location, String caller) {
        PreferencesManager preferences = PreferencesManager.getInstance(context);
        long lastRequest = preferences.getPreferences().getLong("SPROBE_CONFIG_LAST_REQUEST_TIME_KEY", 0L);
        GeofenceConfig saved = preferences.getGeofenceConfig();
        if (saved != null && System.currentTimeMillis() - lastRequest < CONFIG_REQUEST_INTERVAL_MS) {
            return saved;
        }
        try {
            JSONObject request = new JSONObject();
            request.put("UniqueID", preferences.getUniqueId());
            request.put("Caller", caller);
            request.put("Location", LocationUtils.convertLocationToJson(location));
            String url = ConfigEndpoints.getInstance(context).baseUrl + "/config";
            Logger2.log("ConfigUtils::getConfigDefault: " + url);
            HttpResponse response = HttpClientProvider.getInstance().client.post(url, null, request.toString());
            if (response.code != 200) {
                Logger2.log("@ ConfigUtils::getConfigDefault: server error " + response.code);
                return null;
            }
            GeofenceConfig config = new Gson().fromJson(response.body, GeofenceConfig.class);
            preferences.saveString("SPROBE_GEOFENCE_CONFIG_KEY", response.body);
            preferences.setConfigLastRequestTime(System.currentTimeMillis());
            return config;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    public static void ensureInitialized(Context context) {
        triggerConfigLoad(context);
    }
}
