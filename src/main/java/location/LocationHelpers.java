package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import location2.LocationCallback;
import location2.LocationProvider;

/**
 * Location providers over Android's LocationManager. Callbacks come on the main looper.
 */
public class LocationHelpers implements LocationProvider {

    public final Context context;
    public final String provider;
    public final String name;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LocationListener periodicListener;

    public LocationHelpers(Context context, String provider, String name) {
        this.context = context.getApplicationContext();
        this.provider = provider;
        this.name = name;
    }

    public static LocationHelpers getInstance(Context context) {
        return new LocationHelpers(context, LocationManager.GPS_PROVIDER, "GPS");
    }

    public static LocationProvider getLocationHelper(Context context) {
        return getInstance(context);
    }

    public static LocationProvider getFallbackLocationHelper(Context context) {
        return new LocationHelpers(context, LocationManager.NETWORK_PROVIDER, "NETWORK");
    }

    /** The passive provider: it hears the fixes that other requests bring. */
    public static LocationProvider getLocationProvider(Context context, String tag) {
        return new LocationHelpers(context, LocationManager.PASSIVE_PROVIDER, tag);
    }

    /**
     * Turns the GPS on for up to the given seconds; its fixes reach the listeners already
     * registered, such as the passive service's periodic updates.
     */
    public static void startLocationUpdates(Context context, int seconds) {
        getInstance(context).requestLocation(seconds * 1000L, new LocationCallback() {
            @Override
            public void onNewLocation(Location location) {
            }

            @Override
            public void onFailed2(String error) {
            }
        });
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void requestLocation(LocationCallback callback) {
        requestLocation(30000L, callback);
    }

    /**
     * Delivers the first new fix; if none comes within timeoutMs, delivers the provider's last
     * known fix, which may be null.
     */
    public void requestLocation(long timeoutMs, final LocationCallback callback) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final boolean[] done = {false};
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (!done[0]) {
                    done[0] = true;
                    manager.removeUpdates(this);
                    callback.onNewLocation(location);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!manager.isProviderEnabled(provider)) {
                        done[0] = true;
                        callback.onFailed2(provider + " provider disabled");
                        return;
                    }
                    manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
                } catch (Exception e) {
                    done[0] = true;
                    callback.onFailed2(String.valueOf(e.getMessage()));
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!done[0]) {
                    done[0] = true;
                    manager.removeUpdates(listener);
                    Location last = null;
                    try {
                        last = manager.getLastKnownLocation(provider);
                    } catch (Exception ignored) {
                    }
                    callback.onNewLocation(last);
                }
            }
        }, timeoutMs);
    }

    @Override
    public void requestPeriodicLocation2(final long intervalMs, final LocationCallback callback) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        stopLocationUpdates2();
        periodicListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onNewLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
        try {
            manager.requestLocationUpdates(provider, intervalMs, 0f, periodicListener, Looper.getMainLooper());
        } catch (Exception e) {
            callback.onFailed2(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void stopLocationUpdates2() {
        if (periodicListener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(periodicListener);
            periodicListener = null;
        }
    }
}
