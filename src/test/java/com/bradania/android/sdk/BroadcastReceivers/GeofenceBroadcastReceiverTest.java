package com.bradania.android.sdk.BroadcastReceivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.Parcel;

import androidx.work.WorkInfo;

import app.geofence.PreferencesManager;

import com.bradania.android.sdk.Workers.SdkTestState;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.internal.ParcelableGeofence;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeofenceBroadcastReceiverTest {
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() throws Exception {
        // the passive worker the config worker queued sets the crash handler too; let it end first
        SdkTestState.awaitFinished(RuntimeEnvironment.getApplication(), "PASSIVE_WORKER_ONE_TIME");
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    private static Intent event(Application app, int transition, Location location) {
        Parcel parcel = Parcel.obtain();
        new ParcelableGeofence("MainArea", 7, (short) 1, 48.2, 16.37, 70f, -1L, 5000, 180000).writeToParcel(parcel, 0);
        ArrayList<byte[]> geofences = new ArrayList<>();
        geofences.add(parcel.marshall());
        parcel.recycle();
        return new Intent(app, GeofenceBroadcastReceiver.class)
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences)
                .putExtra("com.google.android.location.intent.extra.triggering_location", location);
    }

    private static Location location(double latitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(16.37);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void dwellInTheTestAreaQueuesTheConfigWorkerAndRegistersTheBigArea() throws Exception {
        SdkTestState.reset();
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(event(app, 4, location(48.2)));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(GeofencingClient.registered.get("BigArea"));
        assertTrue(PreferencesManager.getInstance(app).getPreferences().getString("TEST_BIG_AREA_LOCATION_JSON", "").contains("48.2"));
        assertEquals(WorkInfo.State.SUCCEEDED, SdkTestState.awaitFinished(app, "CONFIG_COMMAND_WORKER_ONE_TIME"));
    }

    @Test
    public void leavingTheTestAreaMovesItToTheNewPointAndKeepsThatPoint() throws Exception {
        SdkTestState.reset();
        GeofencingClient.registered.clear();
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(event(app, 2, location(48.21)));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(GeofencingClient.registered.get("MainArea"));
        assertTrue(PreferencesManager.getInstance(app).getPreferences().getString("TEST_POINTS_LOCATIONS_JSON", "").contains("48.21"));
        assertTrue(PreferencesManager.getInstance(app).getPreferences().getString("LAST_ACTIVE_TEST_GEOFENCE_LOCATION", "").contains("48.21"));
        assertEquals(WorkInfo.State.SUCCEEDED, SdkTestState.awaitFinished(app, "CONFIG_COMMAND_WORKER_ONE_TIME"));
    }
}
