/*
 * Drives the passive measurement service end to end under Robolectric. The test creates the
 * service and binds it into the application, so that a PassiveWorker queued with a forced run and
 * a serialized location reaches that same instance. It then polls the backup table until the
 * service's modules write a logPassive row. A state broadcast carrying a new living time is
 * checked against the service's static collection end time. Teardown cancels the queued work,
 * finishes the service and interrupts the background threads of the service and the shared
 * TrafficMonitor, so nothing keeps running into the next test.
 */
package com.bradania.android.sdk.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.backup.CounterRecord;
import app.geofence.NetworkUtils;
import app.netmonitor.TrafficMonitor;
import app.telemetry.SimpleLocation;

import com.bradania.android.sdk.Room.AppDatabase;
import com.bradania.android.sdk.Workers.PassiveWorker;
import com.bradania.android.sdk.Workers.SdkTestState;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PassiveMeasurementsServiceTest {
    /**
     * Captured when the test object is built, before SDK code runs, so teardown can put back the
     * default handler the SDK replaces.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    private final Application app = RuntimeEnvironment.getApplication();
    private PassiveMeasurementsService service;

    @After
    public void stop() {
        WorkManager.getInstance(app).cancelAllWorkByTag("PASSIVE_WORKER_ONE_TIME");
        service.finishService2();
        TrafficMonitor traffic = TrafficMonitor.getInstance();
        // A thread may never have been started, hence the null check; interrupting them keeps them
        // from outliving the test's application.
        for (Thread thread : new Thread[] {service.passiveHandlerThread.workerThread, traffic.monitorThread, traffic.sampleThread}) {
            if (thread != null) {
                thread.interrupt();
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    private static Location location(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(13.4);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void passiveWorkerFeedsTheServiceWhoseModulesStoreALogPassiveRowAndPassesItsLivingTime() throws Exception {
        SdkTestState.reset();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        Intent bind = new Intent("com.bradania.android.sdk.passive.START_SERVICE");
        service = Robolectric.buildService(PassiveMeasurementsService.class, bind).create().get();
        // Registers the service's binder for its component, so a bindService call made by the
        // worker returns this instance instead of creating another.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PassiveMeasurementsService.class), service.onBind(bind));

        Map<String, Object> input = new HashMap<>();
        input.put("IS_FORCE_KEY", true);
        input.put("LOCATION_KEY", new Gson().toJson(SimpleLocation.fromLocation(location(52.5))));
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PassiveWorker.class);
        builder.addTag("PASSIVE_WORKER_ONE_TIME");
        builder.setInputData(new Data(input));
        WorkManager.getInstance(app).enqueueUniqueWork("PASSIVE_WORKER_ONE_TIME", ExistingWorkPolicy.REPLACE, builder.build());

        List<CounterRecord> rows = null;
        // Polls up to 300 times at 100 ms, about 30 seconds, and stops as soon as a logPassive row
        // exists; each pass first runs the main looper's pending tasks.
        for (int i = 0; i < 300 && (rows == null || rows.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            // True for i = 29, 59, 89 and so on, so a new location at latitude 52.6 arrives
            // roughly every three seconds.
            if (i % 30 == 29) {
                // a next fix closes the interval the modules measured since the one before
                shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location(52.6));
            }
            rows = AppDatabase.getDatabase(app).backupDao().getByType("logPassive");
        }
        assertFalse(rows.isEmpty());
        JSONObject record = new JSONObject(rows.get(0).data);
        // At least 52.5 accepts both the worker's initial location and the simulated 52.6 update.
        assertTrue(record.getJSONObject("Location").getDouble("Latitude") >= 52.5);
        assertTrue(record.getJSONObject("Subscriptions").has("subId_0"));
        assertEquals("com.eltevan.vpn|VER-3.3.1", record.getString("App"));

        // ConfigWorker's new living time reaches the service through the worker's receiver
        Bundle change = new Bundle();
        // The service reacts to the "PM_CLT" state with an "lt" value in milliseconds; idling the
        // main looper below delivers the broadcast before the check.
        change.putString("state", "PM_CLT");
        change.putLong("lt", 60000L);
        NetworkUtils.sendStateBroadcast(app, change);
        shadowOf(Looper.getMainLooper()).idle();
        // The end time is the service's start plus the living time: a start of 1,000,000 with lt
        // 60000 gives 1,060,000.
        assertEquals(Long.valueOf(service.serviceStartTime + 60000L), PassiveMeasurementsService.defaultCollectionEndTime);
    }
}
