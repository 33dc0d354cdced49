package location2;

import android.location.Location;

/**
 * Receives the fixes of a LocationProvider, or why none came.
 */
public interface LocationCallback {
    void onNewLocation(Location location);

    void onFailed2(String error);
}
