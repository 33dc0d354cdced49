package com.bradania.android.sdk.Workers;

import app.geofence.PreferencesManager;
import app.geofence.ProgressReporter;

import com.bradania.android.sdk.Room.AppDatabase;

import config.ConfigEndpoints;

/** The SDK keeps process-wide singletons; each test starts them anew on its own application. */
public final class SdkTestState {
    public static void reset() {
        AppDatabase.INSTANCE = null;
        PreferencesManager.instance = null;
        ProgressReporter.instance = null;
        ConfigEndpoints.instance = null;
    }
}
