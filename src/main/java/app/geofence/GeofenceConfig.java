package app.geofence;

/**
 * The probe config the server gives for a location (parsed by Gson): the latency test that
 * ConfigWorker starts there. A missing value leaves AkamaiWorker's default.
 */
public class GeofenceConfig {
    public String protocol;
    public String host;
    public Integer port;
    public Integer testDuration;
    public String city;
    public Boolean routerPing;
}
