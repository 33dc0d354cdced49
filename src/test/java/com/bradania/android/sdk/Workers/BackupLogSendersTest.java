/*
 * Stores one backup row for each of five log types and runs BackupWorker once with a forced run.
 * It then checks that every row was sent to its own path on the local server and that no row with
 * its original data is left in the table. SdkTestState's server records each request as "path
 * body".
 */
package com.bradania.android.sdk.Workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.backup.CounterDao;
import app.backup.CounterRecord;

import com.bradania.android.sdk.Room.AppDatabase;
import com.sun.net.httpserver.HttpServer;

import config.ConfigEndpoints;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The backup rows of the latency probe, diagnostics, speed test, issue report and debug log go to their senders. */
@RunWith(RobolectricTestRunner.class)
public class BackupLogSendersTest {

    @After
    public void reset() {
        SdkTestState.reset();
    }

    @Test
    public void eachStoredLogIsSentToItsEndpointAndRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkTestState.reset();
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = SdkTestState.startServer(app, Collections.emptyMap(), 200, requests);
        // startServer points only baseUrl at the local server; copying it to serverUrl makes the
        // senders that use serverUrl reach it too.
        ConfigEndpoints.getInstance(app).serverUrl = ConfigEndpoints.getInstance(app).baseUrl;
        CounterDao dao = AppDatabase.getDatabase(app).backupDao();
        String[] types = {"logA", "logC", "logW", "logConnectionIssue", "logSdkDebug"};
        for (String type : types) {
            CounterRecord record = new CounterRecord();
            record.timestamp = System.currentTimeMillis();
            record.type = type;
            // Each body names its own type, so a recorded request can be matched to the row it
            // came from.
            record.data = "{\"Row\":\"" + type + "\"}";
            dao.insert(record);
        }
        try {
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(BackupWorker.class);
            builder.addTag(BackupWorker.TAG_ONE_TIME);
            builder.setInputData(new Data(Collections.singletonMap("IS_FORCE_KEY", true)));
            WorkManager.getInstance(app).enqueueUniqueWork(BackupWorker.TAG_ONE_TIME, ExistingWorkPolicy.REPLACE, builder.build());
            assertEquals(WorkInfo.State.SUCCEEDED, SdkTestState.awaitFinished(app, BackupWorker.TAG_ONE_TIME));
        } finally {
            // Stopped in finally so a failed run does not leave the port open; the assertions
            // below read only the recorded list and the table.
            server.stop(0);
        }

        // Paired by index with types: logA goes to /loga, logConnectionIssue to /logCI, and so on.
        String[] paths = {"/loga", "/logc", "/logw", "/logCI", "/logDbg"};
        for (int i = 0; i < types.length; i++) {
            assertTrue(requests.contains(paths[i] + " {\"Row\":\"" + types[i] + "\"}"));
            for (CounterRecord left : dao.getByType(types[i])) {
                // A row of the type may remain only if it is not the stored one, whose data
                // contains the type name.
                assertTrue(!left.data.contains(types[i]));
            }
        }
    }
}
