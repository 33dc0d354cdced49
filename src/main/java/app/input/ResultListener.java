package app.input;

import store.SettingsStore;

/**
 * Told when a key of the settings store changes.
 */
public interface ResultListener {
    void onResult(SettingsStore store, String key);
}
