package app.geofence;

/**
 * The SDK's probe configuration as stored under SPROBE_GEOFENCE_CONFIG_KEY (Gson JSON).
 */
public class GeofenceConfig {
}
