/*
 * Keeps a per-id active-time total as one JSON object, stored in a single database record of type
 * counter_pm_total_active_time, and adds live elapsed time from in-memory start stamps.
 * getActiveTime reads the stored JSON through loadStoredState and adds the time since the id's
 * start stamp. saveState replaces the record by deleting every record of that type before
 * inserting the new one. All three methods are synchronized on the shared instance, so within it a
 * read cannot interleave with the delete-then-insert.
 */
package app.netmonitor;

import android.content.Context;

import com.bradania.android.sdk.Room.AppDatabase;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.backup.CounterDao;
import app.backup.CounterRecord;
import logging.Logger2;

public class ActiveTimeCounter {

    public static ActiveTimeCounter instance = null;
    /**
     * Start time in epoch milliseconds per id; an id with no entry, or a null entry, adds no live
     * time.
     */
    public HashMap<String, Long> mStartTimes = new HashMap<>();

    public static ActiveTimeCounter getInstance() {
        if (instance == null) {
            synchronized (ActiveTimeCounter.class) {
                if (instance == null) {
                    instance = new ActiveTimeCounter();
                }
            }
        }
        return instance;
    }


    public final synchronized JSONObject loadStoredState(Context context) {
        String str;
        // Only the first record is used; a null or empty list, or data that fails to parse as
        // JSON, yields an empty object.
        List<CounterRecord> list = AppDatabase.getDatabase(context).backupDao().getByType("counter_pm_total_active_time");
        if (list != null && !list.isEmpty()) {
            str = list.get(0).data;
        }
        else {
            return new JSONObject();
        }
        try {
            return new JSONObject(str);
        } catch (Exception unused) {
            return new JSONObject();
        }
    }


    public synchronized Long getActiveTime(Context context, String id) {
        try {
            Long initTime = System.currentTimeMillis();
            JSONObject data = loadStoredState(context);
            long activeTime = 0;
            if (data.has(id)) {
                try {
                    activeTime = data.getLong(id);
                } catch (Exception e) { Logger2.logException(e); }
            }
            // Example: stored 5000, start 1000 and now 4000 give 4000 - 1000 + 5000 = 8000; with
            // no start stamp the subtraction is now - now = 0, leaving the stored 5000. Null comes
            // back only if an exception escapes.
            return initTime - (mStartTimes.containsKey(id) && mStartTimes.get(id) != null ? mStartTimes.get(id) : initTime) + activeTime;
        } catch (Exception e) { Logger2.logException(e); }
        return null;
    }


    public final synchronized void saveState(Context context, String str) {
        CounterRecord counterRecord = new CounterRecord();
        counterRecord.type = "counter_pm_total_active_time";
        counterRecord.timestamp = System.currentTimeMillis();
        counterRecord.data = str;
        CounterDao counterDao = AppDatabase.getDatabase(context).backupDao();
        // Deleting first leaves a single record of this type, which loadStoredState relies on when
        // it reads index 0.
        counterDao.deleteByType("counter_pm_total_active_time");
        counterDao.insert(counterRecord);
    }
}
