/*
 * Runs three steps in order, all with the application context: it reports INIT_SDK, arms the alarm
 * through AlarmReceiver.setAlarm2, and adds geofences through GeofenceHelper.
 */
package tg;

import android.content.Context;

import com.bradania.android.sdk.Workers.AlarmReceiver;

import app.geofence.ProgressReporter;
import app.netmonitor.GeofenceHelper;

import logging.Logger2;

/**
 * Starts the SDK: arms the 30-minute alarm that queues the workers and sets up the test-area
 * geofences around the next location fix. Called when the app starts, after boot and after an app
 * update.
 */
public class SdkInitializer {

    public static void init(Context context) {
        // Every step below receives the application context, not the context the caller passed in.
        Context appContext = context.getApplicationContext();
        Logger2.log("SdkInitializer::init()");
        ProgressReporter.getInstance().report(appContext, ProgressReporter.ProgressStep.INIT_SDK, null);
        AlarmReceiver.setAlarm2(appContext);
        new GeofenceHelper(appContext).addGeofence(null);
    }
}
