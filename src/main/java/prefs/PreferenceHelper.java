package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preferences file "MySharedPref"; a value's type follows the default
 * passed to get() or the value passed to put().
 */
public final class PreferenceHelper implements PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        this.preferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
    }

    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        }
        return preferences.getString(key, (String) defaultValue);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    @Override
    public void putString(String key, String value) {
        put(key, value);
    }
}
