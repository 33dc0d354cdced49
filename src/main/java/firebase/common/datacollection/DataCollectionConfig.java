/*
 * Decides whether data collection starts enabled. A value stored in SharedPreferences wins, then
 * the application's manifest meta-data, then true.
 */
package firebase.common.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import settings.Settings;

public class DataCollectionConfig {
    public final Context context;
    public final SharedPreferences preferences;
    public boolean dataCollectionEnabled;
    public final Settings settings;

    public DataCollectionConfig(Context context, String name, Settings settings) {
        // From API 24 the device-protected storage context is used, so the preferences can be read
        // before the user first unlocks the device.
        this.context = Build.VERSION.SDK_INT >= 24 ? context.createDeviceProtectedStorageContext() : context;
        // Mode 0 is MODE_PRIVATE. The file name carries the name argument, so each name gets its
        // own file.
        this.preferences = this.context.getSharedPreferences("com.google.firebase.common.prefs:" + name, 0);
        this.settings = settings;
        boolean enabled = true;
        if (this.preferences.contains("firebase_data_collection_default_enabled")) {
            enabled = this.preferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            // A missing package name is caught and leaves enabled at true.
            try {
                PackageManager packageManager = this.context.getPackageManager();
                if (packageManager != null) {
                    // Flag 128 is PackageManager.GET_META_DATA, which metaData needs in order to
                    // be filled in.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), 128);
                    if (applicationInfo != null) {
                        Bundle metaData = applicationInfo.metaData;
                        if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
                            enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // keeps the default
            }
        }
        this.dataCollectionEnabled = enabled;
    }
}
