/*
 * Runs a periodic wake-up that checks three workers on each alarm broadcast. For each worker that
 * is neither running nor recently run, it enqueues a one-time run, then it re-arms itself for 30
 * minutes later. The checks read start timestamps kept in shared preferences. Each block sits in
 * its own try, so a failure in one still lets the others and the rescheduling run. setAlarm2
 * cancels any earlier alarm built by createAlarmIntent before setting a new one with the same
 * PendingIntent, so at most one such alarm stays pending.
 */
package com.bradania.android.sdk.Workers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.geofence.ConfigUtils;
import app.geofence.NetworkUtils;
import app.geofence.PreferencesManager;
import app.geofence.ProgressReporter;
import app.geofence.ProgressReporter.ProgressStep;

import config.ConfigEndpoints;

import com.bradania.android.sdk.BroadcastReceivers.BootReceiver;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

public class AlarmReceiver extends BroadcastReceiver {

    static final public String ALARM_ACTION =
            "com.bradania.android.action.ALARM";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info("AlarmReceiver:" + intent.toString());

        Context appContext = context.getApplicationContext();

        ProgressReporter.getInstance().report(appContext, ProgressStep.ALARM_RECEIVER_START, null);

        try {
            PreferencesManager preferences = PreferencesManager.getInstance(appContext);
            Logger2.info("PREF:getLatestPassiveWorkerStartTimestamp");
            // A missing key reads as 0, so on first use the elapsed time is the whole epoch time
            // and the age check passes. Example: a start 20 minutes ago gives 1,200,000 ms, which
            // is not above 1,500,000, so the worker is skipped.
            final long latestStartPassiveWorkTimestamp =
                        preferences.getPreferences().getLong("LATEST_START_PASSIVE_WORK_TIMESTAMP", 0L);

            // 25 minutes from last WORKER execution
            if (!NetworkUtils.isWorkRunning(appContext, "PASSIVE_WORKER") &&
                    !NetworkUtils.isWorkRunning(appContext, "PASSIVE_WORKER_ONE_TIME") &&
                    (System.currentTimeMillis() - latestStartPassiveWorkTimestamp) > 25 * 60 * 1000) {

                Map<String, Object> keys = new HashMap<>();
                // Marks the run as forced and is passed to PassiveWorker as input; BackupWorker
                // reads the same key to skip its Wi-Fi check.
                keys.put("IS_FORCE_KEY", true);
                Data inputData = new Data(keys);
                // checks the serialized size of the input data
                Data.toByteArrayInternal(inputData);

                OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PassiveWorker.class);
                builder.setInputData(inputData);
                builder.addTag("PASSIVE_WORKER_ONE_TIME");
                OneTimeWorkRequest request = builder.build();
                // Cancelling by tag before enqueueing unique work with REPLACE clears every job
                // carrying that tag, including ones not enqueued under this unique name.
                WorkManager.getInstance(appContext).cancelAllWorkByTag("PASSIVE_WORKER_ONE_TIME");
                WorkManager.getInstance(appContext).enqueueUniqueWork("PASSIVE_WORKER_ONE_TIME", ExistingWorkPolicy.REPLACE, request);
                Logger2.info("! AlarmReceiver::onReceive(): PassiveWorker STARTED by ALARM");
            } else {
                Logger2.info("! AlarmReceiver::onReceive(): PassiveWorker SKIPPED by ALARM");
            }

        } catch (Exception e) {
            Logger2.error(e);
        }

        try {
            final long latestStartConfigWorkTimestamp =
                        PreferencesManager.getInstance(appContext).getPreferences().getLong("LATEST_CONFIG_WORK_TIMESTAMP", 0L);

            // 25 minutes from last WORKER execution
            if (!NetworkUtils.isWorkRunning(appContext, "CONFIG_COMMAND_WORKER") &&
                    !NetworkUtils.isWorkRunning(appContext, "CONFIG_COMMAND_WORKER_ONE_TIME") &&
                    (System.currentTimeMillis() - latestStartConfigWorkTimestamp) > 25 * 60 * 1000) {

                // A static field on ConfigWorker, set here rather than in the request's input
                // data, so it is process-wide state shared by every ConfigWorker instance in this
                // process.
                ConfigWorker.startSource = 1;
                OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ConfigWorker.class);
                builder.addTag("CONFIG_COMMAND_WORKER_ONE_TIME");
                OneTimeWorkRequest request = builder.build();
                WorkManager.getInstance(appContext).cancelAllWorkByTag("CONFIG_COMMAND_WORKER_ONE_TIME");
                WorkManager.getInstance(appContext).enqueueUniqueWork("CONFIG_COMMAND_WORKER_ONE_TIME", ExistingWorkPolicy.REPLACE, request);
                Logger2.info("! AlarmReceiver::onReceive(): ConfigWorker STARTED by ALARM");
            } else {
                Logger2.info("! AlarmReceiver::onReceive(): ConfigWorker SKIPPED by ALARM");
            }

        } catch (Exception e) {
            Logger2.error(e);
        }

        try {
            PreferencesManager preferences = PreferencesManager.getInstance(appContext);
            Logger2.info("PREF:getLatestBackupWorkerTimestamp");
            final long latestStartBackupWorkTimestamp =
                        preferences.getPreferences().getLong("LATEST_BACKUP_WORK_TIMESTAMP", 0L);

            // 60 minutes from last WORKER execution
            boolean isTimePassed = (System.currentTimeMillis() - latestStartBackupWorkTimestamp) > 60 * 60 * 1000;
            if (!NetworkUtils.isWorkRunning(appContext, BackupWorker.TAG) &&
                    !NetworkUtils.isWorkRunning(appContext, BackupWorker.TAG_ONE_TIME) &&
                    isTimePassed) {
                if (NetworkUtils.isWifiConnected(appContext)) {
                    OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(BackupWorker.class);
                    builder.addTag(BackupWorker.TAG_ONE_TIME);
                    OneTimeWorkRequest request = builder.build();
                    WorkManager.getInstance(appContext).cancelAllWorkByTag(BackupWorker.TAG_ONE_TIME);
                    WorkManager.getInstance(appContext).enqueueUniqueWork(BackupWorker.TAG_ONE_TIME, ExistingWorkPolicy.REPLACE, request);
                    Logger2.info("! AlarmReceiver::onReceive(): BackupWorker STARTED by ALARM");
                } else {
                    Logger2.info("! AlarmReceiver::onReceive(): BackupWorker SKIPPED by ALARM [BW_wifi_not_connected1]");
                }
            } else {
                // Only two skip reasons are logged; when the interval has passed and Wi-Fi is up
                // but a backup worker is already running, nothing is logged.
                if (!isTimePassed) {
                    Logger2.info("! AlarmReceiver::onReceive(): BackupWorker SKIPPED by ALARM [BW_false_interval]");
                } else if (!NetworkUtils.isWifiConnected(appContext)) {
                    Logger2.info("! AlarmReceiver::onReceive(): BackupWorker SKIPPED by ALARM [BW_wifi_not_connected1]");
                }
            }

        } catch (Exception e) {
            Logger2.error(e);
        }

        // Re-arming at the end keeps the chain going, since each alarm set by setAlarm2 fires only
        // once.
        setAlarm2(appContext);
    }

    public static void setAlarm2(Context context) {
        // When the endpoint config disables alarms, this returns before cancelling anything, so an
        // alarm already pending is left in place.
        if (!ConfigEndpoints.getInstance(context).alarmEnabled) {
            Logger2.info("AlarmReceiver::setAlarm: Alarm - permission denied");
            Log.d("BRADANIA_SDK_LOG", "09 - permission denied!");
            return;
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null) {
            // Cancel matches by the PendingIntent from createAlarmIntent, so this removes the
            // alarm set on an earlier call before a new one is set.
            alarmManager.cancel(createAlarmIntent(context));
        }

        PackageManager pm = context.getPackageManager();
        ComponentName compName =
                new ComponentName(context, BootReceiver.class);

        // Enables the BootReceiver component without killing the app; this component setting
        // persists across app restarts.
        pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            PendingIntent alarmIntent = createAlarmIntent(context);

            ConfigUtils.getSavedConfig(context);
            long wakeUpInterval = 30 * 60 * 1000;
            Logger2.info("AlarmReceiver::setAlarm(): wakeUpInterval: " + wakeUpInterval);

            // Sets a single non-repeating RTC_WAKEUP alarm 1,800,000 ms from now; RTC_WAKEUP uses
            // wall-clock time and wakes the device.
            alarmMgr.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + wakeUpInterval, alarmIntent);

        } catch (Exception e) {
            Logger2.error(e);
        }

        Logger2.info("AlarmReceiver::setRepeating()");
    }

    public static PendingIntent createAlarmIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ALARM_ACTION);
        // Request code 0 and the fixed action make every call return the same PendingIntent
        // identity, updated in place by FLAG_UPDATE_CURRENT; on API 23 and above, FLAG_ONE_SHOT
        // also limits it to one use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }


}
