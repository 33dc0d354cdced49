/*
 * Checks the periodic alarm path. Firing the alarm the application armed at start should queue
 * backup, config and passive workers and let all three succeed against a local server. It should
 * also record when the backup and config work last ran and arm the next alarm. Setup resets the
 * SDK singletons and starts a server that answers every path with 200 and "{}"; teardown stops it
 * and restores the default crash handler the SDK replaces.
 */
package com.bradania.android.sdk.Workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.WorkInfo;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.geofence.PreferencesManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    /**
     * Saved at construction, before any SDK code runs, so teardown can restore it.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        SdkTestState.reset();
        server = SdkTestState.startServer(RuntimeEnvironment.getApplication(), new HashMap<>(), 200, new ArrayList<>());
    }

    @After
    public void stop() {
        server.stop(0);
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Test
    public void alarmQueuesAndRunsThePassiveConfigAndBackupWorkersThenRearms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        // Marks the active network as Wi-Fi for the workers that look at its transport.
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        LocationManager locations = app.getSystemService(LocationManager.class);
        // Both location providers are off, so the workers run with no location source enabled.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        // the alarm the app's start armed
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // peekNextScheduledAlarm returns the next alarm without removing it; firing it delivers
        // its PendingIntent, and idling the main looper then runs the receiver.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(WorkInfo.State.SUCCEEDED, SdkTestState.awaitFinished(app, BackupWorker.TAG_ONE_TIME));
        assertEquals(WorkInfo.State.SUCCEEDED, SdkTestState.awaitFinished(app, "CONFIG_COMMAND_WORKER_ONE_TIME"));
        assertEquals(WorkInfo.State.SUCCEEDED, SdkTestState.awaitFinished(app, "PASSIVE_WORKER_ONE_TIME"));
        // Both timestamps read 0 in fresh preferences, so a positive value shows that each worker
        // stored its run time.
        assertTrue(PreferencesManager.getInstance(app).getPreferences().getLong("LATEST_BACKUP_WORK_TIMESTAMP", 0L) > 0);
        assertTrue(PreferencesManager.getInstance(app).getPreferences().getLong("LATEST_CONFIG_WORK_TIMESTAMP", 0L) > 0);
        // A scheduled alarm after firing shows the receiver armed the next one.
        assertNotNull(alarms.getNextScheduledAlarm());
    }
}
