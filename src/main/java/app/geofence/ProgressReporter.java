/*
 * Records SDK diagnostics in the Room database. Debug counters are kept as one JSON snapshot row
 * that is read, incremented and rewritten, and progress steps are appended as separate JSON rows.
 * A lazily created singleton holds the shared Gson mapper, database handle and cached geofence
 * config, and the counter methods are synchronized on it so read-modify-write cycles do not
 * interleave. uploadBackupLog posts a JSON payload to a debug collector, and
 * startGeofenceConfigInit fills the cached config on a background thread.
 */
package app.geofence;

import android.content.Context;

import com.bradania.android.sdk.Room.AppDatabase;
import http.HttpClient;
import http.HttpClientProvider;
import http.HttpResponse;
import app.telemetry.DebugCounters;
import com.google.gson.Gson;

import org.json.JSONObject;
import logging.Logger2;
import app.backup.CounterRecord;

public class ProgressReporter {

    /**
     * report stores step.name(), so renaming a constant changes the text written into stored rows.
     */
    public enum ProgressStep {
        PASSIVE_SERVICE_FORCE_REQUEST_LOCATION,
        PASSIVE_SERVICE_REACH_MAX_COLLECTION_TIME,
        LOG_C_RUN_COMMAND_IN_PROGRESS,
        REPORT_CONN_ISSUE_START,
        WIFI_UI_SPEED_TEST_START,
        INTERNET_UI_SPEED_TEST_START,
        ALARM_RECEIVER_START,
        DEVICE_CHARGING_START,
        BACKUP_WORKER_START,
        CONFIG_WORKER_START,
        PASSIVE_WORKER_START,
        PASSIVE_SERVICE_START,
        PASSIVE_WORKER_START_CONFIG_WORKER,
        LOG_S_SENT_RESULT,
        LOG_S_SENT_RESULT_FROM_DB,
        LOG_C_SENT_RESULT,
        LOG_C_SENT_RESULT_FROM_DB,
        LOG_PM_SENT_RESULT_FROM_DB,
        LOG_W_SENT_RESULT,
        LOG_W_BACKUP_RESULT,
        LOG_C_BACKUP_RESULT,
        LOG_S_BACKUP_RESULT,
        LOG_PM_BACKUP_RESULT,
        PASSIVE_SERVICE_ON_DESTROY,
        FCM_CMD_RECEIVED,
        INIT_SDK,
        GEOFENCE_REQUEST_START_CONFIG_WORKER,
        GEOFENCE_ON_RECEIVE_EVENT,
        PM_MODE_PROGRESS,
    }

    /**
     * Created lazily by getInstance, which takes a lock on the class before creating it.
     */
    public static ProgressReporter instance;

    public Gson jsonMapper;
    public AppDatabase database;
    public GeofenceConfig geofenceConfig;

    public static ProgressReporter getInstance() {
        if (instance == null) {
            synchronized (ProgressReporter.class) {
                if (instance == null) {
                    instance = new ProgressReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Shorthand for adding one to the counter selected by event.
     */
    public synchronized void countDebugEvent(Context context, int event) {
        incrementDebugCounter(context, event, 1);
    }

    /**
     * Each call reads the latest snapshot, adds value to one field and writes the whole snapshot
     * back as a new row; the method lock keeps two calls from starting from the same snapshot.
     */
    public synchronized void incrementDebugCounter(Context context, int event, long value) {
        try {
            // Gson and the database handle are created on first use and reused by later calls on
            // this instance.
            if (jsonMapper == null) {
                jsonMapper = new Gson();
            }
            if (database == null) {
                database = AppDatabase.getDatabase(context);
            }
            Logger2.log("RDebug:: increaseDebugCounter(): " + event + " | +" + value);
            CounterRecord counterRecord = database.backupDao().getLatestDebugCounters();
            DebugCounters countersObj = new DebugCounters();
            // With no stored row, counting starts from a fresh DebugCounters.
            if (counterRecord != null) {
                countersObj = jsonMapper.fromJson(counterRecord.data, DebugCounters.class);
            }

            // event is the counter type's ordinal plus one; zero stands for no type
            if (event == 0) {
                // Zero is rejected by throwing; the catch below logs it and no row is written.
                throw new NullPointerException();
            }
            // Example: event 6 with value 1 raises dbLogS by one. An event outside 1 to 9 changes
            // no field but still rewrites the snapshot with a new timestamp.
            switch (event) {
                case 6:
                    countersObj.dbLogS+=value;
                    break;
                case 4:
                    countersObj.dbLogPM+=value;
                    break;
                case 5:
                    countersObj.dbLogC+=value;
                    break;
                case 9:
                    countersObj.dbClearLogS+=value;
                    break;
                case 7:
                    countersObj.dbClearLogPM+=value;
                    break;
                case 8:
                    countersObj.dbClearLogC+=value;
                    break;
                case 3:
                    countersObj.sentLogS+=value;
                    break;
                case 2:
                    countersObj.sentLogPM+=value;
                    break;
                case 1:
                    countersObj.sentLogC+=value;
                    break;
                default:
                    break;
            }

            // Update backup data
            CounterRecord result = new CounterRecord();
            result.timestamp = System.currentTimeMillis();
            result.type = "debugCounters";
            // The whole counter object is serialized again, so every field, not only the changed
            // one, goes into the new row.
            result.data = jsonMapper.toJson(countersObj);

            // Clean
            database.backupDao().deleteAll();

            // Save data in Room
            database.backupDao().insert(result);

            Logger2.log("#DEBUG#:incrementDebugCounter: " + event + " :: JSON -> " + result.id + " | " + result.type + " | " + result.timestamp + " | " + result.data);
        } catch (Exception e) {
            // Any failure is logged and swallowed, so callers never get an exception from
            // counting.
            Logger2.logException(e);
        }
    }

    /**
     * Returns the stored snapshot, or a DebugCounters with its default values when no row exists;
     * unlike incrementDebugCounter, exceptions here reach the caller.
     */
    public synchronized DebugCounters getDebugCounters(Context context) {
        if (jsonMapper == null) {
            jsonMapper = new Gson();
        }
        if (database == null) {
            database = AppDatabase.getDatabase(context);
        }
        CounterRecord backupData = database.backupDao().getLatestDebugCounters();
        DebugCounters countersObj = new DebugCounters();
        String errMessage;
        if (backupData != null) {
            countersObj = jsonMapper.fromJson(backupData.data, DebugCounters.class);
            errMessage = "#DEBUG#:getDebugCountersObj: JSON -> " + backupData.id + " | " + backupData.type + " | " + backupData.timestamp + " | " + backupData.data;
        } else {
            errMessage = "#DEBUG#:getDebugCountersObj: backupData == null";
        }
        Logger2.log(errMessage);
        return countersObj;
    }


    /**
     * Posts json with no headers and returns true only for response code 200, so any other status,
     * including other 2xx codes, counts as failure.
     */
    public static boolean uploadBackupLog(String json) {
        Logger2.log("RDebug::sendBackupToLogDebug: RESULT -> "+json);
        // The system property bradania.debugCollectorUrl replaces the collector (runs use 127.0.0.1).
        String url = System.getProperty("bradania.debugCollectorUrl", "https://debug-collector.example/logDbg");
        HttpResponse response = ((HttpClient) HttpClientProvider.getInstance().client).post(url, /*header*/ null, /*data*/ json);
        boolean result = response.code == 200;
        Logger2.log("RDebug::sendBackupToLogDebug: STATUS -> "+result);
        return result;
    }

    /**
     * Returns at once after starting the thread; a null context starts nothing.
     */
    public void startGeofenceConfigInit(final Context context, ProgressStep step, String location) {
        if (context == null) return;
        int id = android.os.Process.myTid();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The config is built only if none is cached yet, and any exception is
                    // swallowed, so geofenceConfig may stay null after the thread ends.
                    if (geofenceConfig == null) {
                        geofenceConfig = ConfigUtils.getConfigDefault(context, null, NetworkUtils.getCallerLocation());
                    }
                } catch (Exception ignored) {};
            }
        });
        thread.start();
    }

    /**
     * Keeps one SDK progress step as a "logSdkDebug" row, which BackupWorker later sends to the
     * debug collector (uploadBackupLog).
     */
    public void report(Context context, ProgressStep step, String info) {
        if (context == null) return;
        try {
            JSONObject json = new JSONObject();
            // getUniqueId creates and saves the ID on first use, so later report rows carry the
            // same stored ID.
            json.put("UniqueID", PreferencesManager.getInstance(context).getUniqueId());
            json.put("Step", step.name());
            json.put("Info", info);
            json.put("Time", System.currentTimeMillis());
            CounterRecord record = new CounterRecord();
            record.timestamp = System.currentTimeMillis();
            record.type = "logSdkDebug";
            record.data = json.toString();
            // Each call inserts one new row and deletes nothing.
            AppDatabase.getDatabase(context).backupDao().insert(record);
            Logger2.log("RDebug::report: " + record.data);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

}
