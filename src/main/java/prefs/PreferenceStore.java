package prefs;

/**
 * Where a fetched value is kept.
 */
public interface PreferenceStore {
    void putString(String key, String value);
}
