// Stand-in for Firebase Remote Config: the server is the URL the system property "remote.config.url" names, which
// answers a JSON object of key -> value; unset or unreachable, a fetch fails as the library does offline. Values
// are read from the activated set, then the defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return done(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            defaults.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return done(null);
    }

    /** Fetches, then completes with whether the fetched values were activated. */
    public Task<Boolean> fetchAndActivate() {
        return fetch(this::activateFetched);
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public void setDefaults(Map<String, Object> values) {
        setDefaultsAsync(values);
    }

    public FirebaseRemoteConfigInfo getInfo() {
        // Only the settings are given, while Firebase's info also carries the last fetch status
        // and time.
        return () -> settings;
    }

    /** Fetches the server's values on a background thread; they apply after activateFetched(). */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // cacheExpirationSeconds is ignored, as is the minimum fetch interval in the settings, so
        // every call goes to the server, unlike Firebase, which serves cached values within that
        // window.
        return fetch(() -> null);
    }

    /** The fetched values become the activated ones; false when nothing was fetched since. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        activated.clear();
        activated.putAll(fetched);
        // This gives true even when the fetched values equal the activated ones, while Firebase's
        // activate gives false for values already activated.
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        String value = activated.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value != null ? value : "";
    }

    /** An activated value that reads as true or false wins; else a default that reads as true; else false. */
    public synchronized boolean getBoolean(String key) {
        String value = activated.get(key);
        if (value != null && (TRUE.matcher(value).matches() || FALSE.matcher(value).matches())) {
            return TRUE.matcher(value).matches();
        }
        value = defaults.get(key);
        return value != null && TRUE.matcher(value).matches();
    }

    /** Every key of the activated values and the defaults, activated values first. */
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, String> all = new HashMap<>(defaults);
        all.putAll(activated);
        Map<String, FirebaseRemoteConfigValue> values = new HashMap<>();
        for (Map.Entry<String, String> e : all.entrySet()) {
            String value = e.getValue();
            // Only asString is offered, with no asBoolean, asLong or getSource as Firebase's value
            // has.
            values.put(e.getKey(), () -> value);
        }
        return values;
    }

    private <T> Task<T> fetch(Callable<T> then) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        String url = System.getProperty("remote.config.url");
        if (url == null) {
            source.setException(new IOException("No Remote Config server set (remote.config.url)"));
            return source.getTask();
        }
        new Thread(() -> {
            try {
                Map<String, String> values = new HashMap<>();
                JSONObject json = new JSONObject(read(url));
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, json.getString(key));
                }
                synchronized (this) {
                    fetched = values;
                }
                source.setResult(then.call());
            } catch (Exception e) {
                source.setException(e);
            }
        }).start();
        return source.getTask();
    }

    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static <T> Task<T> done(T value) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(value);
        return source.getTask();
    }
}
