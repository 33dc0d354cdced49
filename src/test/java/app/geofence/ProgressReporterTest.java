package app.geofence;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.backup.CounterRecord;
import app.telemetry.DebugCounters;

import com.bradania.android.sdk.Room.AppDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProgressReporterTest {

    @Before
    public void clearStart() {
        // the app's start reported INIT_SDK
        AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).backupDao().deleteByType("logSdkDebug");
    }

    @After
    public void reset() {
        AppDatabase.INSTANCE = null;
        PreferencesManager.instance = null;
        ProgressReporter.instance = null;
    }

    @Test
    public void reportedStepIsKeptAsADebugLogRowForTheBackupWorker() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProgressReporter.getInstance().report(context, ProgressReporter.ProgressStep.ALARM_RECEIVER_START, "forceStart:true");
        List<CounterRecord> rows = AppDatabase.getDatabase(context).backupDao().getByType("logSdkDebug");
        JSONObject row = new JSONObject(rows.get(0).data);
        assertEquals("ALARM_RECEIVER_START", row.getString("Step"));
        assertEquals("forceStart:true", row.getString("Info"));
        assertEquals(PreferencesManager.getInstance(context).getUniqueId(), row.getString("UniqueID"));
    }

    @Test
    public void countedEventsAddUpInTheLatestCountersRow() {
        Context context = RuntimeEnvironment.getApplication();
        ProgressReporter reporter = ProgressReporter.getInstance();
        reporter.countDebugEvent(context, 4);
        reporter.incrementDebugCounter(context, 4, 2);
        reporter.countDebugEvent(context, 1);
        DebugCounters counters = reporter.getDebugCounters(context);
        assertEquals(3, counters.dbLogPM);
        assertEquals(1, counters.sentLogC);
        assertEquals(0, counters.dbLogC);
    }
}
