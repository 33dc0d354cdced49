/*
 * Wraps the application's private "settings" preferences. It reads every stored pair as a
 * SettingEntry list, and it passes each preference change on to the registered ResultListeners
 * with itself and the changed key. Listeners receive changes only after the first
 * registerChangeListener call, because that call hooks this store into the preferences.
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;

import app.input.ResultListener;

import data.SettingEntry;

import com.eltevan.vpn.SagerNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's settings ("settings" preferences file); registered listeners hear of each changed key.
 */
public final class SettingsStore implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final List<ResultListener> listeners = new ArrayList<>();

    public SharedPreferences preferences() {
        return SagerNet.application.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public void registerChangeListener(ResultListener listener) {
        // The list does not check for duplicates, so a listener added twice is called twice for
        // each change.
        listeners.add(listener);
        preferences().registerOnSharedPreferenceChangeListener(this);
    }

    /** Every stored setting. */
    public List<SettingEntry> all() {
        List<SettingEntry> entries = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences().getAll().entrySet()) {
            entries.add(new SettingEntry(entry.getKey(), entry.getValue()));
        }
        return entries;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Iterating over a copy lets a listener register another listener during a callback
        // without a ConcurrentModificationException.
        for (ResultListener listener : new ArrayList<>(listeners)) {
            listener.onResult(this, key);
        }
    }
}
