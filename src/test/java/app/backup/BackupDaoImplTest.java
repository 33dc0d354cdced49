package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.bradania.android.sdk.Room.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackupDaoImplTest {
    @Before
    @After
    public void closeDatabase() {
        AppDatabase.INSTANCE = null;
    }

    private static CounterRecord record(long timestamp, String type, String data) {
        CounterRecord record = new CounterRecord();
        record.timestamp = timestamp;
        record.type = type;
        record.data = data;
        return record;
    }

    @Test
    public void rowsOfTheSdkDatabaseRoundTripAndDeleteAllKeepsAllButDebugCounters() {
        CounterDao dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).backupDao();
        dao.insert(record(20, "logPassive", "b"), record(10, "logPassive", "a"), record(5, "debugCounters", "{}"));

        List<CounterRecord> passive = dao.getByType("logPassive");
        assertEquals("a", passive.get(0).data);
        assertEquals("b", passive.get(1).data);
        assertEquals("{}", dao.getLatestDebugCounters().data);

        dao.deleteAll();
        assertNull(dao.getLatestDebugCounters());
        dao.delete(passive.get(0));
        assertEquals(1, dao.getAll().size());

        LocationEntity location = new LocationEntity();
        location.key = "aa:bb";
        location.loc = "{}";
        AppDatabase.INSTANCE.mlsDao().insert(location);
        assertEquals("{}", AppDatabase.INSTANCE.mlsDao().getByKey("aa:bb").loc);
    }
}
