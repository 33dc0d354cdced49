package location2;

/**
 * A source of location fixes: one fix, or periodic fixes until stopped.
 */
public interface LocationProvider {
    String getName();

    void requestLocation(LocationCallback callback);

    void requestPeriodicLocation2(long intervalMs, LocationCallback callback);

    void stopLocationUpdates2();
}
