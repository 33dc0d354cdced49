/*
 * Converts between an android Location and a holder of five boxed values (latitude, longitude,
 * accuracy, provider, time) in both directions. Conversion failures are logged and turned into
 * null, and only these five values survive a round trip.
 */
package app.telemetry;

import android.location.Location;

import logging.Logger2;

public class SimpleLocation {
    /**
     * Boxed types let null mark a missing value; the constructor sets all five from primitives,
     * but the fields are public and may be cleared later.
     */
    public Double latitude;
    public Double longitude;
    public Float accuracy;
    public String provider;
    public Long time;

    public SimpleLocation(double latitude, double longitude, float accuracy, String provider, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.provider = provider;
        this.time = time;
    }

    public Location toLocation() {
        Location location = null;
        try {
            // Any null field yields null rather than a partly filled Location.
            if (latitude == null || longitude == null || accuracy == null || provider == null || time == null) return null;
            location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setAccuracy(accuracy);
            location.setTime(time);
        } catch (Exception e) {
            Logger2.log("@ SimpleLocation::generateLocation() -> " + e.getMessage());
            return null;
        }
        return location;
    }

    /**
     * Returns null for a null location or when reading it throws, logging the latter.
     */
    public static SimpleLocation fromLocation(Location location) {
        SimpleLocation simpleLocation = null;
        try {
            if (location == null) return null;
            simpleLocation = new SimpleLocation(location.getLatitude(), location.getLongitude(), location.getAccuracy(), location.getProvider(), location.getTime());
        } catch (Exception e) {
            Logger2.log("@ SimpleLocation::create() -> " + e.getMessage());
        }
        return simpleLocation;
    }
}
