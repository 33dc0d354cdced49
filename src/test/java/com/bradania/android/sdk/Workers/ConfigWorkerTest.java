/*
 * Runs ConfigWorker against a local server whose /config path returns a probe configuration. On a
 * 200 reply the worker stores that JSON in preferences, records its run time and queues probe
 * work. That probe work then fails, because no location arrives. On a 500 reply the worker still
 * succeeds, but it stores nothing and queues no probe. The forced input carries a serialized
 * location, and teardown waits for the passive worker the config worker queues before restoring
 * the crash handler.
 */
package com.bradania.android.sdk.Workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.geofence.PreferencesManager;
import app.telemetry.SimpleLocation;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigWorkerTest {
    /**
     * The stored preference must equal this string exactly, so any change here changes the first
     * test's expectation too.
     */
    private static final String CONFIG = "{\"protocol\":\"TCP\",\"host\":\"127.0.0.1\",\"port\":9,\"testDuration\":1,\"routerPing\":false}";
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, String> replies = new HashMap<>();
    private HttpServer server;

    @Before
    public void fresh() {
        SdkTestState.reset();
        // Only /config gets the test's status; every other path answers 200 with "{}".
        replies.put("/config", CONFIG);
    }

    @After
    public void stop() throws Exception {
        // the passive worker the config worker queued sets the crash handler too; let it end first
        SdkTestState.awaitFinished(RuntimeEnvironment.getApplication(), "PASSIVE_WORKER_ONE_TIME");
        server.stop(0);
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    private WorkInfo.State runConfigWorker() throws Exception {
        Location location = new Location("gps");
        location.setLatitude(52.5);
        location.setLongitude(13.4);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        Map<String, Object> input = new HashMap<>();
        input.put("IS_FORCE_KEY", true);
        // The location travels as the Gson JSON of a SimpleLocation, the same form the passive
        // service test passes to PassiveWorker.
        input.put("LOCATION_KEY", new Gson().toJson(SimpleLocation.fromLocation(location)));
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ConfigWorker.class);
        builder.addTag("CONFIG_COMMAND_WORKER_ONE_TIME");
        builder.setInputData(new Data(input));
        WorkManager.getInstance(app).enqueueUniqueWork("CONFIG_COMMAND_WORKER_ONE_TIME", ExistingWorkPolicy.REPLACE, builder.build());
        return SdkTestState.awaitFinished(app, "CONFIG_COMMAND_WORKER_ONE_TIME");
    }

    @Test
    public void configFromTheServerIsStoredAndStartsTheLatencyProbeItNames() throws Exception {
        server = SdkTestState.startServer(app, replies, 200, requests);

        assertEquals(WorkInfo.State.SUCCEEDED, runConfigWorker());

        // The body begins with "{", so the worker posted a JSON object to /config.
        assertTrue(requests.stream().anyMatch(r -> r.startsWith("/config {")));
        assertEquals(CONFIG, PreferencesManager.getInstance(app).getPreferences().getString("SPROBE_GEOFENCE_CONFIG_KEY", null));
        assertTrue(PreferencesManager.getInstance(app).getPreferences().getLong("LATEST_CONFIG_WORK_TIMESTAMP", 0L) > 0);
        // the probe asks for a fix first; with none in time it ends
        assertEquals(WorkInfo.State.FAILED, SdkTestState.awaitFinished(app, "AKAMAI_WORKER_ONE_TIME", Duration.ofSeconds(1)));
    }

    @Test
    public void aServerErrorEndsTheRunWithoutConfigOrProbe() throws Exception {
        server = SdkTestState.startServer(app, replies, 500, requests);

        assertEquals(WorkInfo.State.SUCCEEDED, runConfigWorker());

        assertTrue(requests.stream().anyMatch(r -> r.startsWith("/config {")));
        // Nothing was written under the config key after the error reply.
        assertNull(PreferencesManager.getInstance(app).getPreferences().getString("SPROBE_GEOFENCE_CONFIG_KEY", null));
        // An empty list means the probe work was never queued, not merely that it finished.
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag("AKAMAI_WORKER_ONE_TIME").get().isEmpty());
    }
}
