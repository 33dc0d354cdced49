/*
 * Obtains device locations from several sources and converts them for storage and lookup.
 * requestSyncOneTimeLocation2 and requestAsyncOneTimeLocation2 ask a primary location helper and
 * then a fallback one; the synchronous version polls one-element arrays that SyncLocationCallback
 * fills. getMLSLocation scans Wi-Fi access points, posts them to a geolocation service and caches
 * the answer in preferences under LATEST_MLS_LOCATION. storeWifiLocation2 and
 * getStoredWifiLocation keep one location per gateway MAC in the Room database, and both caches go
 * through convertLocationToJson and convertJsonToLocation, whose key names must stay matched. The
 * remaining methods reverse-geocode a location to a country code or city, test accuracy and age,
 * and check providers and permissions.
 */
package app.geofence;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bradania.android.sdk.Room.AppDatabase;
import com.google.android.gms.common.GoogleApiAvailability;

import location.LocationHelpers;

import http.HttpClient;
import http.HttpClientProvider;
import http.HttpResponse;

import location2.LocationCallback;
import location2.LocationProvider;

import logging.Logger2;

import app.backup.LocationEntity;

import sdk.passive.SubscriptionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationUtils {
    /**
     * Blocks the calling worker thread until a location arrives or each helper's wait runs out; on
     * the main thread it returns null at once. The primary helper is tried first, and the fallback
     * only if the primary yields nothing. Each helper gets timeoutMs / 100 polls of 100 ms, so
     * timeoutMs = 3000 allows 30 polls, about 3 s per helper and 6 s in total. A timeoutMs below
     * 100 gives zero polls, so a result counts only if the callback ran during requestLocation.
     */
    public static Location requestSyncOneTimeLocation2(Context context, long timeoutMs) {
        Logger2.log("LocationUtils::requestSyncOneTimeLocation(): caller -> " + NetworkUtils.getStackTraceName(4));
        Logger2.log("LocationUtils::requestSyncOneTimeLocation(): caller -> " + NetworkUtils.getStackTraceName(4));
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            // Either helper may be null and is then skipped; a null primary leaves only the
            // fallback.
            LocationProvider[] locationHelpers = {LocationHelpers.getLocationHelper(context), LocationHelpers.getFallbackLocationHelper(context)};
            long currentTimeMillis = System.currentTimeMillis();
            // One-element arrays let SyncLocationCallback write values that this loop reads;
            // result is shared by both helpers.
            Location[] result = {null};
            boolean[] failed = new boolean[1];
            for (int i = 0; i < 2; i++) {
                LocationProvider locationHelper = locationHelpers[i];
                if (locationHelper != null) {
                    // Reset for each helper so a failure reported by the primary does not cut
                    // short the fallback's wait.
                    failed[0] = false;
                    locationHelper.requestLocation(new SyncLocationCallback(locationHelper, result, failed));
                    // Poll every 100 ms until a location arrives, the helper fails or the timeout runs out
                    for (int attempt = 0; attempt < timeoutMs / 100 && result[0] == null && !failed[0]; attempt++) {
                        NetworkUtils.sleep(100L);
                    }
                    if (result[0] != null) {
                        return result[0];
                    }
                }
            }
            return null;
        }
        Logger2.log("@ LocationUtils::requestSyncOneTimeLocation(): UI THREAD call! Prevent ANRs.");
        return null;
    }

    /**
     * Returns the Wi-Fi based location, or null on the main thread, when the scan finds no access
     * points, on a non-200 reply, or on any exception.
     */
    public static Location getMLSLocation(Context context, boolean forceRequest) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Logger2.log("@ LocationUtils::getMLSLocation: MAIN THREAD");
                return null;
            }
            Context applicationContext = context.getApplicationContext();
            PreferencesManager geofencePrefs = PreferencesManager.getInstance(applicationContext);
            Logger2.log("PREF:getLatestMLSLocation");
            String latestMlsLocation = geofencePrefs.getPreferences().getString("LATEST_MLS_LOCATION", null);
            Logger2.log("==== MLS PREF =====");
            Logger2.log(latestMlsLocation);
            Location convertJsonToLocation = convertJsonToLocation(latestMlsLocation);
            // Reuses the cached value when it is under 30 minutes old (1800000 ms) and
            // forceRequest is false. A malformed cached string still yields a Location, but with
            // time 0, which fails this test and so triggers a fresh request.
            if (!forceRequest && convertJsonToLocation != null && convertJsonToLocation.getTime() > System.currentTimeMillis() - 1800000) {
                Logger2.log("! LocationUtils::getMLSLocation: 1 request per 30 minutes");
                return convertJsonToLocation;
            }
            WifiManager wifiManager = (WifiManager) applicationContext.getSystemService("wifi");
            // The scan runs asynchronously; the loop below only waits about 5 seconds, in 1 s
            // sleeps, before reading whatever results the system holds.
            wifiManager.startScan();
            long currentTimeMillis = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < currentTimeMillis) {
                NetworkUtils.sleep(1000L);
                Logger2.log("LocationUtils::getMLSLocation::Scanning Wifi networks...");
            }
            JSONArray jsonArray = new JSONArray();
            try {
                if (wifiManager.getScanResults().isEmpty()) {
                    Logger2.log("@ LocationUtils::getMLSLocation:: empty ScanResults list");
                    return null;
                }
                // Each access point becomes an object with macAddress set to its BSSID and
                // signalStrength set to its level. An exception part way through leaves the array
                // partly filled, and the request is still sent with it.
                for (ScanResult scanResult : wifiManager.getScanResults()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("macAddress", scanResult.BSSID);
                    jsonObject.put("signalStrength", scanResult.level);
                    jsonArray.put(jsonObject);
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
            JSONObject requestJson = new JSONObject();
            requestJson.put("wifiAccessPoints", jsonArray);
            Logger2.log("LocationUtils::getMLSLocation JSON -> " + requestJson);
            // The system property bradania.geolocateUrl replaces the lookup service (runs use 127.0.0.1).
            String geolocateUrl = System.getProperty("bradania.geolocateUrl", "https://location.services.mozilla.com/v1/geolocate?key=test");
            HttpResponse response = ((HttpClient) HttpClientProvider.getInstance().client).post(geolocateUrl, null, requestJson.toString());
            Logger2.log("LocationUtils::getMLSLocation:: response => " + response);
            if (response.code != 200) {
                Logger2.log("@ LocationUtils::getMLSLocation:: response.code = " + response.code);
                return null;
            }
            // Expects location.lat, location.lng and accuracy in the reply; a missing key throws,
            // and the outer catch returns null.
            JSONObject responseJson = new JSONObject(response.body);
            double latitude = responseJson.getJSONObject("location").getDouble("lat");
            double longitude = responseJson.getJSONObject("location").getDouble("lng");
            double accuracy = responseJson.getDouble("accuracy");
            Location location = new Location("MLS");
            location.setAccuracy((float) accuracy);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            // Both clocks are stamped so that isAccurateAndRecent can age the location by elapsed
            // realtime and the 30-minute cache test by wall time.
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            PreferencesManager latestPrefs = PreferencesManager.getInstance(applicationContext);
            String locationJson = convertLocationToJson(location).toString();
            Logger2.logFormat("PREF:setLatestMLSLocation: %s", locationJson);
            // Only a successful lookup is cached; a failed one leaves the older cached value in
            // place.
            latestPrefs.saveString("LATEST_MLS_LOCATION", locationJson);
            return location;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    /**
     * Reports through locationCallback. When the availability check returns 0 (success) it reports
     * the helper results; otherwise it reports the most accurate last known location, which may be
     * null. If the system location service is absent, the callback is never called. An exception
     * thrown while starting the request, for example by a null primary helper, is reported through
     * onFailed2 with a FATAL ERROR prefix.
     */
    public static void requestAsyncOneTimeLocation2(final Context context, final LocationCallback locationCallback) {
        Logger2.log("LocationUtils::requestAsyncOneTimeLocation(): caller -> " + NetworkUtils.getStackTraceName(4));
        try {
            // Use the location helpers when the availability check succeeds, otherwise fall back to the last known locations
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
                final LocationProvider locationHelper = LocationHelpers.getLocationHelper(context);
                locationHelper.requestLocation(new LocationCallback() {
                    @Override
                    public void onFailed2(final String str) {
                        Logger2.log("LocationUtils:requestAsyncOneTimeLocation:onFailed: " + locationHelper.getName() + " | " + str);
                        // The fallback is fetched only after the primary fails; when there is
                        // none, the primary's failure message is passed on unchanged.
                        final LocationProvider fallbackLocationHelper = LocationHelpers.getFallbackLocationHelper(context);
                        if (fallbackLocationHelper != null) {
                            fallbackLocationHelper.requestLocation(new LocationCallback() {
                                @Override
                                public void onFailed2(String str2) {
                                    Logger2.log("LocationUtils:requestAsyncOneTimeLocation:onFailed:fallbackLocationHelper - " + fallbackLocationHelper.getName() + " | " + str2);
                                    locationCallback.onFailed2(str2);
                                }

                                @Override
                                public void onNewLocation(Location location) {
                                    Logger2.log("LocationUtils:requestAsyncOneTimeLocation:onNewLocation:fallbackLocationHelper - " + fallbackLocationHelper.getName() + " | " + location);
                                    locationCallback.onNewLocation(location);
                                }
                            });
                        } else {
                            Logger2.log("LocationUtils:requestAsyncOneTimeLocation:onFailed: fallbackLocationHelper == null");
                            locationCallback.onFailed2(str);
                        }
                    }

                    @Override
                    public void onNewLocation(Location location) {
                        Logger2.log("LocationUtils:requestAsyncOneTimeLocation:onNewLocation: " + locationHelper.getName() + " | " + location);
                        locationCallback.onNewLocation(location);
                    }
                });
                return;
            }
            LocationManager locationManager = (LocationManager) context.getSystemService("location");
            if (locationManager != null) {
                ArrayList<Location> arrayList = new ArrayList<>();
                // getLastKnownLocation may return null for a provider; those nulls are added here
                // and skipped by the loop below.
                Iterator<String> it = locationManager.getAllProviders().iterator();
                while (it.hasNext()) {
                    arrayList.add(locationManager.getLastKnownLocation(it.next()));
                }
                Location location = null;
                for (Location location2 : arrayList) {
                    // A smaller accuracy value means a tighter radius, so this keeps the location
                    // with the smallest value: 25 m beats 500 m. On a tie the first one found is
                    // kept.
                    if (location2 != null && (location == null || location.getAccuracy() > location2.getAccuracy())) {
                        location = location2;
                    }
                }
                locationCallback.onNewLocation(location);
            }
        } catch (Exception e) {
            Logger2.logException(e);
            locationCallback.onFailed2("FATAL ERROR: " + e.getMessage());
        }
    }

    /**
     * Looks up the location that storeWifiLocation2 saved for the current gateway MAC. Returns
     * null when no MAC is available, no row exists, the row is marked IGNORE, or an exception
     * occurs.
     */
    public static Location getStoredWifiLocation(Context context) {
        try {
            Context applicationContext = context.getApplicationContext();
            String gatewayMac = NetworkUtils.getGatewayMac(applicationContext);
            if (gatewayMac == null) {
                return null;
            }
            LocationEntity entity = AppDatabase.getDatabase(applicationContext).mlsDao().getByKey(gatewayMac);
            if (entity != null) {
                Location convertJsonToLocation = convertJsonToLocation(entity.loc);
                // convertJsonToLocation returns null only for a null or empty string; otherwise it
                // returns a Location whose provider defaults to NONE.
                if (convertJsonToLocation == null || !convertJsonToLocation.getProvider().toUpperCase().contentEquals("IGNORE")) {
                    return convertJsonToLocation;
                }
            }
            return null;
        } catch (Exception e) {
            // give up
            Logger2.logException(e);
            return null;
        }
    }

    /**
     * Rebuilds a Location from the keys that convertLocationToJson writes. Returns null only for
     * null or empty input. Every key is optional. On a parse error the exception is logged and the
     * partly filled Location is returned, with provider NONE and time 0 for keys that were never
     * reached. Altitude is not read back.
     */
    public static Location convertJsonToLocation(String str) {
        if (str == null || str.isEmpty()) {
            Logger2.log("LocationUtils::convertJson2Location:: jsonStr == null");
            return null;
        }
        Location location = new Location("NONE");
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.has("Provider")) {
                location.setProvider(jsonObject.getString("Provider"));
            }
            if (jsonObject.has("Time")) {
                location.setTime(jsonObject.getLong("Time"));
            }
            if (jsonObject.has("Latitude")) {
                location.setLatitude(jsonObject.getDouble("Latitude"));
            }
            if (jsonObject.has("Longitude")) {
                location.setLongitude(jsonObject.getDouble("Longitude"));
            }
            if (jsonObject.has("Accuracy")) {
                location.setAccuracy((float) jsonObject.getDouble("Accuracy"));
            }
            if (jsonObject.has("Speed")) {
                location.setSpeed((float) jsonObject.getDouble("Speed"));
            }
            // Speed accuracy exists on Location only from API 26, matching the write side.
            if (Build.VERSION.SDK_INT >= 26) {
                if (jsonObject.has("SpeedAccMps")) {
                    location.setSpeedAccuracyMetersPerSecond((float) jsonObject.getDouble("SpeedAccMps"));
                }
            }
            if (jsonObject.has("ElapsedRealtimeNanos")) {
                location.setElapsedRealtimeNanos(jsonObject.getLong("ElapsedRealtimeNanos"));
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return location;
    }

    /**
     * Returns a two-letter country code from the geocoder, else the network country from the
     * telephony manager, else null. A geocoder code is kept only when it is non-empty, at most two
     * characters and not all digits: US passes, while USA and 12 do not. A null code from the
     * geocoder throws NullPointerException, which is logged before falling through to telephony;
     * any other Throwable returns straight away, skipping that fallback.
     */
    public static String getCountryCode2(Context context, Location location) {
        String countryCode;
        String countryCode2 = null;
        if (location != null) {
            try {
                Logger2.log("LocationUtils::getCountryCode(): Location -> " + location);
                List<Address> fromLocation = new Geocoder(context, Locale.US).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (fromLocation != null && !fromLocation.isEmpty()) {
                    countryCode = fromLocation.get(0).getCountryCode();
                    if (!countryCode.isEmpty() && countryCode.length() <= 2 && !TextUtils.isDigitsOnly(countryCode)) {
                        countryCode2 = countryCode;
                    }
                    Logger2.log("LocationUtils::getCountryCode(): Geocoder countryCode -> " + countryCode2);
                }
            } catch (NullPointerException e) {
                Logger2.log("@ LocationUtils::getCountryCode(): Can't get countryCode (Geocoder): " + e.getMessage());
            } catch (IOException e) {
                Logger2.log("@ LocationUtils::getCountryCode(): Can't get countryCode (Geocoder): " + e.getMessage());
            } catch (Throwable t) {
                Logger2.logException(t);
                return countryCode2;
            }
        }
        if (countryCode2 != null) {
            return countryCode2;
        }
        try {
            TelephonyManager telephonyManager = SubscriptionManager.getInstance().getTelephonyManager(context);
            if (telephonyManager != null) {
                // The telephony value is not validated and may be an empty string, which is
                // returned as it is.
                countryCode2 = telephonyManager.getNetworkCountryIso().toUpperCase();
            }
            Logger2.log("LocationUtils::getCountryCode(): TelephonyManager countryCode -> " + countryCode2);
            return countryCode2;
        } catch (Throwable t) {
            Logger2.logException(t);
            return countryCode2;
        }
    }

    /**
     * Returns the locality of the first geocoder match, passed through NetworkUtils.escapeUnicode
     * when escaped is true and the locality is non-empty. Returns null when location is null,
     * nothing matches, or a NullPointerException or IOException occurs. Other exceptions reach the
     * caller.
     */
    public static String getCityName(Context context, Location location, boolean escaped) {
        if (location != null) {
            try {
                List<Address> fromLocation = new Geocoder(context, Locale.US).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (fromLocation != null && !fromLocation.isEmpty()) {
                    String locality = fromLocation.get(0).getLocality();
                    return (locality == null || locality.isEmpty() || !escaped) ? locality : NetworkUtils.escapeUnicode(locality);
                }
            } catch (NullPointerException e) {
                Logger2.log("@ LocationUtils:getCityName: Can't get cityName (Geocoder): " + e.getMessage());
            } catch (IOException e) {
                Logger2.log("@ LocationUtils:getCityName: Can't get cityName (Geocoder): " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * True when accuracy is strictly under maxAccuracy metres and age is strictly under maxAgeMs.
     * Age comes from elapsed realtime when the location carries it, since that clock ignores
     * wall-clock changes, and from wall time otherwise. A gap of 90,000,000,000 ns gives 90000 ms,
     * which fails maxAgeMs = 60000.
     */
    public static boolean isAccurateAndRecent(Location location, int maxAccuracy, long maxAgeMs) {
        if (location == null) {
            return false;
        }
        long convert = location.getElapsedRealtimeNanos() != 0 ? TimeUnit.MILLISECONDS.convert(SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos(), TimeUnit.NANOSECONDS) : System.currentTimeMillis() - location.getTime();
        return location.getAccuracy() < maxAccuracy && convert < maxAgeMs;
    }

    /**
     * Serialises a Location for the preference and database caches, and returns null for null
     * input. Values are rounded (latitude and longitude to 5 places, accuracy to 2, speed to 4),
     * so a round trip through convertJsonToLocation is not exact. An exception leaves the object
     * partly filled.
     */
    public static JSONObject convertLocationToJson(Location location) {
        if (location == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Time", location.getTime());
            jsonObject.put("Latitude", NetworkUtils.roundDouble(location.getLatitude(), 5));
            jsonObject.put("Longitude", NetworkUtils.roundDouble(location.getLongitude(), 5));
            jsonObject.put("Accuracy", NetworkUtils.roundFloat(location.getAccuracy(), 2));
            jsonObject.put("Provider", location.getProvider());
            jsonObject.put("Speed", NetworkUtils.roundFloat(location.getSpeed(), 4));
            // Altitude is written only when it is present and nonzero.
            if (location.hasAltitude() && location.getAltitude() != 0.0d) {
                jsonObject.put("Altitude", NetworkUtils.roundDouble(location.getAltitude(), 2));
            }
            jsonObject.put("ElapsedRealtimeNanos", location.getElapsedRealtimeNanos());
            if (Build.VERSION.SDK_INT >= 26) {
                jsonObject.put("SpeedAccMps", NetworkUtils.roundFloat(location.getSpeedAccuracyMetersPerSecond(), 4));
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return jsonObject;
    }

    /**
     * Records the location against the current gateway MAC so that getStoredWifiLocation can
     * return it later. Locations less accurate than the configured maximum are dropped, such as 80
     * m against a limit of 50 m. Once a MAC is marked IGNORE it is never overwritten, because
     * later calls return at the IGNORE check.
     */
    public static void storeWifiLocation2(Context context, Location location) {
        try {
            if (location == null || context == null) {
                Logger2.log("@ LocationUtils::storeWifiLocation(): location || context == null");
                return;
            }
            int maxAccuracy = PreferencesManager.getInstance(context.getApplicationContext()).getMaxLocationAccuracy();
            boolean markIgnore = false;
            if (location.getAccuracy() > maxAccuracy) {
                Logger2.log("! LocationUtils::storeWifiLocation(): location accurate not valid");
                return;
            }
            String gatewayMac = NetworkUtils.getGatewayMac(context);
            if (gatewayMac == null) {
                return;
            }
            AppDatabase appDatabase = AppDatabase.getDatabase(context);
            LocationEntity storedEntity = appDatabase.mlsDao().getByKey(gatewayMac);
            if (storedEntity != null) {
                Location storedLocation = convertJsonToLocation(storedEntity.loc);
                if (storedLocation == null) {
                    return;
                }
                if (storedLocation.getProvider().toUpperCase().contentEquals("IGNORE")) {
                    Logger2.log("LocationUtils::storeWifiLocation(): BSSID marked IGNORE");
                    return;
                }
                if (!(location.getAccuracy() <= maxAccuracy)) {
                    Logger2.log("! LocationUtils::storeWifiLocation(): accurate location already stored in DB");
                    return;
                }
                // Positions are compared at two decimal places: 45.1210 and 45.1240 both give
                // 45.12 and match, while 45.1310 gives 45.13 and does not.
                double lat1 = NetworkUtils.roundDouble(storedLocation.getLatitude(), 2);
                double lng1 = NetworkUtils.roundDouble(storedLocation.getLongitude(), 2);
                double lat2 = NetworkUtils.roundDouble(location.getLatitude(), 2);
                double lng2 = NetworkUtils.roundDouble(location.getLongitude(), 2);
                // A BSSID seen at a different place is marked IGNORE
                if (lat1 != lat2 || lng1 != lng2) {
                    markIgnore = true;
                }
                Logger2.log("lat1 -> " + lat1 + " | lng1 -> " + lng1 + " | lat2 -> " + lat2 + " | lng2 -> " + lng2);
            }
            // A copy is changed so that the caller's Location keeps its own provider.
            Location locationToStore = new Location(location);
            if (markIgnore) {
                locationToStore.setProvider("IGNORE");
                Logger2.log("! LocationUtils::storeWifiLocation(): MARKED IGNORE");
            } else {
                String provider = locationToStore.getProvider();
                // The _DB suffix tags stored entries. A provider that already contains DB is left
                // alone, so gps becomes gps_DB once and never gps_DB_DB.
                if (!provider.contains("DB")) {
                    locationToStore.setProvider(provider + "_DB");
                }
            }
            LocationEntity entity = new LocationEntity();
            entity.key = gatewayMac;
            entity.loc = convertLocationToJson(locationToStore).toString();
            appDatabase.mlsDao().insert(entity);
            Logger2.log("LocationUtils::storeWifiLocation(): inserted new Location for current BSSID -> " + entity.key + " | Location -> " + entity.loc);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * True if either the gps or the network provider is enabled. Each check is guarded on its own,
     * so a check that throws (including when the system service is null) counts as disabled
     * without affecting the other.
     */
    public static boolean isLocationProviderEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService("location");
        boolean gpsEnabled = false;
        try {
            gpsEnabled = locationManager.isProviderEnabled("gps");
        } catch (Exception e) {
        }
        boolean networkEnabled = false;
        try {
            networkEnabled = locationManager.isProviderEnabled("network");
        } catch (Exception e) {
        }
        return gpsEnabled || networkEnabled;
    }

    /**
     * Requires both fine and coarse permission, whereas getBestLastKnownLocation accepts either
     * one.
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0;
    }

    /**
     * Returns the last known location with the smallest accuracy value across all providers.
     * Returns null without permission, without the system service, or when no provider has a
     * location.
     */
    public static Location getBestLastKnownLocation(Context context) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService("location");
        Location location = null;
        if (locationManager != null) {
            ArrayList<Location> arrayList = new ArrayList<>();
            Iterator<String> it = locationManager.getAllProviders().iterator();
            while (it.hasNext()) {
                arrayList.add(locationManager.getLastKnownLocation(it.next()));
            }
            for (Location location2 : arrayList) {
                if (location2 != null && (location == null || location.getAccuracy() > location2.getAccuracy())) {
                    location = location2;
                }
            }
        }
        return location;
    }
}
