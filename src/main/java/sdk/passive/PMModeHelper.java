/*
 * Decides how hard passive measurement should collect, using a daily counter of collected seconds
 * stored as one JSON CounterRecord. loadActiveTime() reads that record, fills in defaults and
 * starts a new day once 24 hours have passed since init_time. setNewMode2() compares the counter
 * with budgets scaled by how much of the day has elapsed. refreshMode() runs this chain and
 * returns a new PMMode. The DAO is opened lazily on first use.
 */
package sdk.passive;

import android.content.Context;

import com.bradania.android.sdk.Room.AppDatabase;

import app.geofence.ConfigUtils;
import app.geofence.NetworkUtils;
import app.geofence.ProgressReporter;

import logging.Logger2;

import app.backup.CounterDao;
import app.backup.CounterRecord;

import java.util.List;

import org.json.JSONObject;

public class PMModeHelper {

    private static final String PREF_KEY_PM_TOTAL_ACTIVE_TIME = "pm_total_active_time";
    private static final String PREF_KEY_PM_INIT_TIME = "init_time";
    private static final String PREF_KEY_PM_COUNTER = "counter";
    private static final long ONE_DAY_MS = 86400000L;
    private static final long GPS_COLLECTION_EXPECTATION_TIME_PER_DAY = 3600L;
    /**
     * Daily budgets in seconds: about 3600 s of collection is expected per day, and 43200 s is the
     * most allowed.
     */
    private static final long MAX_COLLECTION_TIME_PER_DAY = 43200L;

    public static PMModeHelper instance;
    public CounterDao dao = null;
    public volatile PMMode mode = new PMMode();

    /**
     * The lock is taken only while the instance is still null, so after the first call the method
     * returns without synchronizing.
     */
    public static PMModeHelper getInstance() {
        if (instance == null) {
            synchronized (PMModeHelper.class) {
                if (instance == null) {
                    instance = new PMModeHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The return value of getConfigDefault is discarded here. Loading and evaluation run under
     * this object's lock, so the mode is computed from the counter as it was just loaded.
     */
    synchronized public PMMode refreshMode(Context context) {
       ConfigUtils.getConfigDefault(context, null, NetworkUtils.getCallerLocation());
       JSONObject jsonActiveTime = loadActiveTime(context);
       setNewMode2(context, jsonActiveTime);
       return mode;
    }

    /**
     * Deleting by type before the insert keeps at most one active-time record, which
     * loadActiveTime() then reads as the first match.
     */
    public final synchronized void saveActiveTime(Context context, JSONObject jsonActiveTime) {
        if (dao == null) {
            dao = AppDatabase.getDatabase(context).backupDao();
        }

        final CounterRecord record = new CounterRecord();
        record.data = jsonActiveTime.toString();
        record.type = PREF_KEY_PM_TOTAL_ACTIVE_TIME;
        record.timestamp = System.currentTimeMillis();
        dao.deleteByType(PREF_KEY_PM_TOTAL_ACTIVE_TIME);
        dao.insert(record);
    }

    public final synchronized JSONObject loadActiveTime(Context context) {
        if (dao == null) {
            dao = AppDatabase.getDatabase(context).backupDao();
        }

        // Only the first record is used; unparsable data is logged and replaced with an empty
        // object.
        List<CounterRecord> records = dao.getByType(PREF_KEY_PM_TOTAL_ACTIVE_TIME);

        JSONObject jsonObject = new JSONObject();
        if (records != null && !records.isEmpty()) {
            try {
                jsonObject = new JSONObject(records.get(0).data);
            } catch (Exception e) {
                Logger2.error(e);
            }
        }

        // A missing record gets init_time = now and counter = 0. These defaults are persisted only
        // when a day expires, not here.
        if (!jsonObject.has(PREF_KEY_PM_INIT_TIME)) {
            try {
                jsonObject.put(PREF_KEY_PM_INIT_TIME, System.currentTimeMillis());
            } catch (Exception e) {
                Logger2.error(e);
            }
        }

        if (!jsonObject.has(PREF_KEY_PM_COUNTER)) {
            try {
                jsonObject.put(PREF_KEY_PM_COUNTER, 0);
            } catch (Exception e) {
                Logger2.error(e);
            }
        }

        long initTime = System.currentTimeMillis();
        try {
            initTime = jsonObject.getLong(PREF_KEY_PM_INIT_TIME);
        } catch (Exception e) {
            Logger2.error(e);
        }

        // start a new collection day once the stored one has expired
        if (initTime + ONE_DAY_MS < System.currentTimeMillis()) {
            try {
                jsonObject.put(PREF_KEY_PM_INIT_TIME, System.currentTimeMillis());
                jsonObject.put(PREF_KEY_PM_COUNTER, 0);
                saveActiveTime(context, jsonObject);
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
        return jsonObject;
    }

    /**
     * Publishes a fresh PMMode and then sets both flags from the counter and the elapsed fraction
     * of the day. Read failures fall back to counter 0 and init time now.
     */
    public final void setNewMode2(Context context, JSONObject jsonActiveTime) {
        mode = new PMMode();

        long collectedTimeSec = 0;
        try {
            collectedTimeSec = jsonActiveTime.getLong(PREF_KEY_PM_COUNTER);
        } catch (Exception e) {
            Logger2.error(e);
        }

        long initTimestamp = System.currentTimeMillis();
        try {
            initTimestamp = jsonActiveTime.getLong(PREF_KEY_PM_INIT_TIME);
        } catch (Exception e) {
            Logger2.error(e);
        }

        // The extra 1 ms keeps the elapsed time above zero, so a fresh counter of 0 is not
        // immediately at or over the zero maximum it would otherwise get.
        long currentTimestamp = System.currentTimeMillis() + 1;
        double oneDay = 1000 * 60 * 60 * 24;
        // Example: 6 hours after init_time, percentDay is 0.25, so the expected time is 900 s and
        // the maximum is 10800 s; a counter of 600 s is below 900, so aggressive requests are on.
        double percentDay = ((double) (currentTimestamp - initTimestamp) * 1.0) / oneDay;
        double expectedCollectionTimeNow = GPS_COLLECTION_EXPECTATION_TIME_PER_DAY * percentDay;
        double maxCollectionTimeNow = MAX_COLLECTION_TIME_PER_DAY * percentDay;

        String msg = "setNewMode(): percentDay = " + percentDay +
                " | expectedCollectionTimeNow = " + expectedCollectionTimeNow +
                " | collectedTimeSec = " + collectedTimeSec +
                " | maxCollectionTimeNow = " + maxCollectionTimeNow +
                " | initTimestamp: " + initTimestamp +
                " | EXPECTED_COLLECTION_TIME_SEC: " + GPS_COLLECTION_EXPECTATION_TIME_PER_DAY +
                " | MAX_COLLECTION_TIME_SEC: " + MAX_COLLECTION_TIME_PER_DAY;

        Logger2.info("PMModeHelper::" + msg);

        ProgressReporter.getInstance().report(
                context,
                ProgressReporter.ProgressStep.PM_MODE_PROGRESS,
                msg
        );

        Boolean charging = NetworkUtils.isCharging2(context);
        // A null charging state counts as not charging. Charging turns aggressive requests on
        // regardless of the counter.
        if ((charging != null && charging) || collectedTimeSec < expectedCollectionTimeNow) {
            mode.aggressiveLocationRequest = true;
        } else {
            mode.aggressiveLocationRequest = false;
        }

        // Set independently of aggressiveLocationRequest, so both flags can be true while charging
        // after the budget is used up.
        if (collectedTimeSec >= maxCollectionTimeNow) {
            mode.reachMaxCollectionTime = true;
        } else {
            mode.reachMaxCollectionTime = false;
        }
    }
}
