/*
 * Decides whether GDPR-style handling applies by checking a two-letter country code against a
 * fixed set. The answer is cached in the static gdprResult, which both methods read and write, so
 * the first cached answer is reused by both.
 */
package app.netmonitor;

import android.content.Context;
import android.location.Location;

import app.geofence.LocationUtils;
import app.geofence.PreferencesManager;
import logging.Logger2;

import java.util.HashSet;

public final class MockLocationChecker {

    public static HashSet<String> gdprCountryCodes = new HashSet<>();
    /**
     * Null means not yet decided; once it is set, enabled lookups skip the country check.
     */
    public static Boolean gdprResult = null;

    static {
        gdprCountryCodes.add("KR");
        gdprCountryCodes.add("JP");
        gdprCountryCodes.add("BR");
        gdprCountryCodes.add("AT");
        gdprCountryCodes.add("BE");
        gdprCountryCodes.add("BG");
        gdprCountryCodes.add("HR");
        gdprCountryCodes.add("CY");
        gdprCountryCodes.add("CZ");
        gdprCountryCodes.add("DK");
        gdprCountryCodes.add("EE");
        gdprCountryCodes.add("FI");
        gdprCountryCodes.add("FR");
        gdprCountryCodes.add("DE");
        gdprCountryCodes.add("GR");
        gdprCountryCodes.add("HU");
        gdprCountryCodes.add("IE");
        gdprCountryCodes.add("IT");
        gdprCountryCodes.add("LV");
        gdprCountryCodes.add("LT");
        gdprCountryCodes.add("LU");
        gdprCountryCodes.add("MT");
        gdprCountryCodes.add("NL");
        gdprCountryCodes.add("PL");
        gdprCountryCodes.add("PT");
        gdprCountryCodes.add("RO");
        gdprCountryCodes.add("SK");
        gdprCountryCodes.add("SI");
        gdprCountryCodes.add("ES");
        gdprCountryCodes.add("SE");
        gdprCountryCodes.add("GB");
        gdprCountryCodes.add("IS");
        gdprCountryCodes.add("NO");
        gdprCountryCodes.add("GP");
        gdprCountryCodes.add("GF");
        gdprCountryCodes.add("MQ");
        gdprCountryCodes.add("YT");
        gdprCountryCodes.add("RE");
        gdprCountryCodes.add("MF");
        gdprCountryCodes.add("LI");
    }

    public static boolean isGdpr(Context context, Location location) {

        // One fixed package always gets false, without touching the cache.
        if (context.getApplicationContext().getPackageName().contentEquals("uk.co.broadbandspeedchecker")) {
            return false;
        }

        // While disabled, false is cached; if the setting is later enabled, that cached false is
        // still returned, since the lookup runs only while the cache is null.
        if (!PreferencesManager.getInstance(context.getApplicationContext()).isGdprEnabled()) {
            gdprResult = false;
        } else if (gdprResult == null) {

            try {

                // The lookup needs the location; a hit is uppercased before the set test, so "fr"
                // and "FR" both match.
                String countryCode = LocationUtils.getCountryCode2(context.getApplicationContext(), location);

                if (countryCode != null && !countryCode.isEmpty()) {
                    // Only a nonempty code's result is cached; the unknown-country answer below is
                    // recomputed on each call.
                    gdprResult = gdprCountryCodes.contains(countryCode.toUpperCase());
                    Logger2.log("** isGDPR -> " + gdprResult);
                    return gdprResult;
                }

                // an unknown country counts as GDPR
                return true;

            } catch (Exception e){
                // A failed lookup returns true without caching, so a later call retries.
                Logger2.logException(e);
                return true;
            }
        }

        Logger2.log("** isGDPR -> " + gdprResult);
        return gdprResult;
    }

    /**
     * Same rules as isGdpr, with the country given directly; when enabled and uncached, a null
     * iso2 throws NullPointerException. Example: a first call with "us" caches false, and a later
     * isGdpr for a French location also returns false.
     */
    public static boolean isGdprForCountry(Context context, String iso2) {

        if (context.getApplicationContext().getPackageName().contentEquals("uk.co.broadbandspeedchecker")) {
            return false;
        }

        if (!PreferencesManager.getInstance(context.getApplicationContext()).isGdprEnabled()) {
            gdprResult = false;
        } else if (gdprResult == null) {
            gdprResult = gdprCountryCodes.contains(iso2.toUpperCase());
        }

        Logger2.log("** isGDPR -> " + gdprResult);
        return gdprResult;
    }

}
