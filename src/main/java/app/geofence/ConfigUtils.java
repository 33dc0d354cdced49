package app.geofence;

import android.content.Context;
import android.location.Location;

import logging.Logger2;

/**
 * Gives the SDK's probe configuration: the one saved in the preferences, else a default one.
 */
public class ConfigUtils {

    public static GeofenceConfig getConfigDefault(Context context, Location location, String callerLocation) {
        Logger2.log("ConfigUtils::getConfigDefault(): caller -> " + callerLocation);
        GeofenceConfig config = PreferencesManager.getInstance(context).getGeofenceConfig();
        return config != null ? config : new GeofenceConfig();
    }

    public static void triggerConfigLoad(Context context) {
        getConfigDefault(context, null, NetworkUtils.getCallerLocation());
    }

    public static void ensureInitialized(Context context) {
        triggerConfigLoad(context);
    }
}
