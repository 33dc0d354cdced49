/*
 * Uploads records queued in the local Room table and deletes each one once its upload succeeds, so
 * failed records stay for a later run. Records are sent one at a time by type through several
 * senders, except passive records, which are gathered and sent as JSON arrays in batches of
 * batchSize. Unless the force flag or the any-network config setting is on, a run ends before any
 * upload when Wi-Fi is not connected. A completed pass saves its time under
 * LATEST_BACKUP_WORK_TIMESTAMP, which AlarmReceiver reads to space runs an hour apart.
 */
package com.bradania.android.sdk.Workers;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import com.bradania.android.sdk.Room.AppDatabase;

import app.akamai.test.AkamaiLogSender;
import app.callbacks.ForegroundInfoCallback;
import app.diagnostics.ProbeDiagnostics;
import app.geofence.NetworkUtils;
import app.geofence.PreferencesManager;
import app.geofence.ProgressReporter;
import app.geofence.ProgressReporter.ProgressStep;
import app.netmonitor.IssueReporter;
import app.speedtest.BackupSender;
import speedlog.SpeedLogSender;

import config.ConfigEndpoints;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

import app.backup.CounterDao;
import app.backup.CounterRecord;

public class BackupWorker extends Worker {

    public BackupWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {

        try {
            Logger2.info("BackupWorker - STARTED");
            ProgressReporter.getInstance().report(getApplicationContext(), ProgressStep.BACKUP_WORKER_START, null);

            Data data = getInputData();
            boolean forceRun = data.getBoolean("IS_FORCE_KEY", false);
            // The force flag from input data or the config setting bypasses the Wi-Fi requirement;
            // otherwise a run off Wi-Fi returns Success without touching the table or the saved
            // timestamp.
            boolean skipWifiCheck = forceRun || ConfigEndpoints.getInstance(getApplicationContext()).backupOnAnyNetwork;

            if (!skipWifiCheck && !NetworkUtils.isWifiConnected(getApplicationContext())) {
                Logger2.info("! BackupWorker: isConnectedWifi == false");
                return new Result.Success();
            }

            CounterDao dao = AppDatabase.getDatabase(getApplicationContext()).backupDao();

            // save for 7 days
            List<CounterRecord> logList;
            // If loading every row runs out of memory, rows older than 7 days (604,800,000 ms) are
            // dropped and the load is retried, then rows older than 3 days; an error on the third
            // load is caught by the outer Throwable handler.
            try {
                logList = dao.getAll();
            } catch (OutOfMemoryError e) {
                dao.deleteOlderThan(System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000L));

                try {
                    logList = dao.getAll();
                } catch (OutOfMemoryError eInner) {
                    dao.deleteOlderThan(System.currentTimeMillis() - (3 * 24 * 60 * 60 * 1000L));
                    logList = dao.getAll();
                }
            }

            ArrayList<CounterRecord> passiveLogList = new ArrayList<>();

            Logger2.info("===== DATA FROM DB ======");
            for (CounterRecord log : logList) {
                Logger2.info(log.timestamp + "|" + log.type);

                // Records older than 7 days are deleted unsent. For logPassive, logC and logS, an
                // event id of the step plus 6 (7, 8 and 9) is counted first, while other types are
                // deleted without a count.
                if (System.currentTimeMillis() - log.timestamp > 7 * 24 * 60 * 60 * 1000L) {
                    Logger2.info("Removing sample...");
                    String type = log.type;
                    int stepId = 0;
                    if (type.contentEquals("logC")) {
                        stepId = 2;
                    } else if (type.contentEquals("logS")) {
                        stepId = 3;
                    } else if (type.contentEquals("logPassive")) {
                        stepId = 1;
                    }
                    if (stepId != 0) {
                        ProgressReporter.getInstance().countDebugEvent(getApplicationContext(), stepId + 6);
                    }

                    dao.delete(log);
                    continue;
                }

                // Each type below deletes its row only when the sender returns true, so a failed
                // upload is retried on the next run; rows of any type not listed stay in the table
                // untouched.
                if (log.type.contentEquals("logA")) {
                    // AKAMAI
                    AkamaiLogSender sendTask = new AkamaiLogSender(null);
                    boolean result = sendTask.sendBackup(getApplicationContext(), log.data);
                    if (result) {
                        dao.delete(log);
                    }
                    continue;
                }

                if (log.type.contentEquals("logConnectionIssue")) {
                    // CONNECTION ISSUE
                    IssueReporter issueReporter = new IssueReporter(getApplicationContext());
                    boolean result = issueReporter.send(log.data, 0);
                    if (result) {
                        dao.delete(log);
                    }
                    continue;
                }

                if (log.type.contentEquals("logC")) {
                    // LOGC
                    boolean result = ProbeDiagnostics.sendBackupToLogc(getApplicationContext(), log.data);
                    if (result) {
                        dao.delete(log);
                    }
                    continue;
                }

                if (log.type.contentEquals("logS")) {
                    // LOGS
                    boolean result = SpeedLogSender.send(getApplicationContext(), log.data);
                    if (result) {
                        dao.delete(log);
                    }
                    continue;
                }

                if (log.type.contentEquals("logW")) {
                    // LOGW
                    boolean result = BackupSender.sendBackupToLog(getApplicationContext(), log.data);
                    if (result) {
                        dao.delete(log);
                    }
                    continue;
                }

                // Passive rows are not sent here but collected for the batched upload after the
                // loop.
                if (log.type.contentEquals("logPassive")) {
                    // LOG PASSIVE
                    passiveLogList.add(log);
                    continue;
                }

                if (log.type.contentEquals("logSdkDebug")) {
                    // LOG SDK DEBUG
                    if (System.currentTimeMillis() - log.timestamp > 7 * 24 * 60 * 60 * 1000L) {
                        dao.delete(log);
                        continue;
                    }
                    boolean isReported = ProgressReporter.uploadBackupLog(log.data);
                    if (isReported) {
                        dao.delete(log);
                    }
                    continue;
                }
            }

            Logger2.info("BackupWorker: passiveLogList size -> " + passiveLogList.size());

            if (!passiveLogList.isEmpty()) {
                JSONArray array = new JSONArray();
                List<CounterRecord> records = new ArrayList<>();
                // A row whose data is not a JSON object is logged and left out of both the array
                // and the delete list, so it stays in the table.
                for (int i=0;i<passiveLogList.size(); i++) {

                    try {
                        JSONObject jsonObject = new JSONObject(passiveLogList.get(i).data);
                        array.put(jsonObject);
                        records.add(passiveLogList.get(i));
                    } catch (JSONException e) {
                        Logger2.error(e);
                    }

                    // A batch is sent after every batchSize rows and after the last row. Example:
                    // with 250 passive rows and batchSize 100, sends happen at i = 99, 199 and
                    // 249, carrying 100, 100 and 50 rows.
                    if (((i + 1) % batchSize == 0) || i == passiveLogList.size() - 1) {

                        Logger2.info("BackupWorker:SENDING: i = " + i);
                        boolean result = PassiveWorker.sendLogPM(getApplicationContext(), array.toString());
                        if (result) {
                            CounterRecord[] rArray = new CounterRecord[records.size()];
                            // Only the rows that went into this batch's array are deleted, and
                            // only on a successful send.
                            dao.delete(records.toArray(rArray));
                            Logger2.info("BackupWorker:SENT");
                            // send progress
                            Bundle bundle = new Bundle();
                            bundle.putString("state", "BW_SENT_PM");
                            NetworkUtils.sendStateBroadcast(getApplicationContext(), bundle);
                        } else {
                            Logger2.info("@ BackupWorker: SENDING - FAILED!");
                        }

                        // Both buffers are reset whether or not the send succeeded, so a failed
                        // batch is not resent in this run and its rows remain for the next.
                        records.clear();
                        array = new JSONArray();
                    }
                }
            }

            PreferencesManager preferences = PreferencesManager.getInstance(getApplicationContext());
            long currentTimeMillis = System.currentTimeMillis();
            Logger2.infoFormat("PREF:setLatestBackupWorkerTimestamp: %d", currentTimeMillis);
            // Reached only when nothing above threw, so a run that fails midway keeps the earlier
            // timestamp and AlarmReceiver may start another backup sooner.
            preferences.saveLong("LATEST_BACKUP_WORK_TIMESTAMP", currentTimeMillis);

            Logger2.info("BackupWorker - FINISHED");

        } catch (Throwable e) {
            Logger2.error(e);
        }

        return new Result.Success();
    }

    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        return CallbackToFutureAdapter.getFuture(new ForegroundInfoCallback(this, 7));
    }

    /**
     * AlarmReceiver uses these tags both to test whether a backup is running and as the tag and
     * unique name of its one-time request.
     */
    public static final String TAG = "BackupWorker";
    public static final String TAG_ONE_TIME = "BackupWorker_ONE_TIME";

    /**
     * Sets the number of rows per passive upload; as an instance field, it starts at 100 for each
     * worker.
     */
    public int batchSize = 100;
}
