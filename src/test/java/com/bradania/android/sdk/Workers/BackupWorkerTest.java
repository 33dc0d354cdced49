/*
 * Checks how BackupWorker treats logPassive rows. Before each test three are stored: two current
 * and one eight days old. When /logPM answers 200, a single upload request is made and no rows
 * remain. When it answers 503, the worker still succeeds, the two current rows stay, and the old
 * one is dropped anyway.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackupWorkerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private CounterDao dao;

    @Before
    public void storeRows() {
        SdkTestState.reset();
        dao = AppDatabase.getDatabase(app).backupDao();
        // 8 × 24 × 60 × 60 × 1000 = 691,200,000 ms, so this row is eight days old, past the week
        // after which rows are dropped.
        dao.insert(row(System.currentTimeMillis(), "{\"StartTimestamp\":1}"), row(System.currentTimeMillis(), "{\"StartTimestamp\":2}"),
                row(System.currentTimeMillis() - 8 * 24 * 60 * 60 * 1000L, "{\"StartTimestamp\":0}"));
    }

    @After
    public void stop() {
        // Each test assigns server before anything can fail, so teardown can stop it.
        server.stop(0);
    }

    private static CounterRecord row(long timestamp, String json) {
        CounterRecord record = new CounterRecord();
        record.timestamp = timestamp;
        record.type = "logPassive";
        record.data = json;
        return record;
    }

    private WorkInfo.State runBackupWorker() throws Exception {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(BackupWorker.class);
        builder.addTag(BackupWorker.TAG_ONE_TIME);
        builder.setInputData(new Data(Collections.singletonMap("IS_FORCE_KEY", true)));
        WorkManager.getInstance(app).enqueueUniqueWork(BackupWorker.TAG_ONE_TIME, ExistingWorkPolicy.REPLACE, builder.build());
        return SdkTestState.awaitFinished(app, BackupWorker.TAG_ONE_TIME);
    }

    @Test
    public void storedPassiveRowsAreUploadedAndRemovedAndWeekOldOnesDropped() throws Exception {
        server = SdkTestState.startServer(app, Collections.singletonMap("/logPM", "ok"), 200, requests);

        assertEquals(WorkInfo.State.SUCCEEDED, runBackupWorker());

        // One request for both current rows shows they are sent together rather than one request
        // per row.
        assertEquals(1, requests.stream().filter(r -> r.startsWith("/logPM ")).count());
        assertTrue(dao.getByType("logPassive").isEmpty());
    }

    @Test
    public void aFailedUploadKeepsTheRows() throws Exception {
        server = SdkTestState.startServer(app, Collections.singletonMap("/logPM", "down"), 503, requests);

        // A failed upload does not fail the work; the rows wait for a later run.
        assertEquals(WorkInfo.State.SUCCEEDED, runBackupWorker());

        assertEquals(1, requests.stream().filter(r -> r.startsWith("/logPM ")).count());
        // Two rows left: the current ones, kept after the failed upload, while the eight-day-old
        // row is gone.
        assertEquals(2, dao.getByType("logPassive").size());
    }
}
