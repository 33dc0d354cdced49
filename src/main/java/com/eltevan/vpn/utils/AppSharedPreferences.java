/*
 * Wraps the private "MySharedPref" preferences file with typed read and write helpers. Both
 * helpers choose the preference type from the runtime class of their argument, and only String and
 * Boolean are handled. Reads go through the shared preferences object, and writes go through one
 * editor created in the constructor.
 */
package com.eltevan.vpn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltevan.vpn.ui.BaseActivity;

public final class AppSharedPreferences {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public AppSharedPreferences(BaseActivity context) {
        SharedPreferences sp = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        preferences = sp;
        // The same editor is reused by every putValue call rather than a new one being opened per
        // write.
        editor = sp.edit();
    }

    /**
     * The type argument is only a sample whose class selects the getter. A missing key yields ""
     * or false, and any other sample class returns null.
     */
    public final Object getValue(Object type, String key) {
        if (type instanceof String) return preferences.getString(key, "");
        if (type instanceof Boolean) return preferences.getBoolean(key, false);
        return null;
    }

    /**
     * A value that is neither String nor Boolean stages nothing, but apply still runs; apply
     * commits asynchronously without reporting failure.
     */
    public final void putValue(Object any, String key) {
        if (any instanceof String) editor.putString(key, (String)any);
        else if (any instanceof Boolean) editor.putBoolean(key, (Boolean) any);
        editor.apply();
    }
}
