/*
 * Runs one passive measurement session by binding to a passive service found through an intent
 * action and talking to it over Messenger. doWork registers a state receiver, passes the
 * permission, location and enough-data gates, and binds to the highest-versioned matching service.
 * On connection it sends a start message with the device and customer identifiers. It then pings
 * the service every ten seconds until the nine-minute deadline or a lost connection, broadcasts
 * PW_FINISHED and unbinds; onStopped sends a stop message instead. Static helpers enqueue a forced
 * ConfigWorker and upload a compressed log to the logPM endpoint.
 */
package com.bradania.android.sdk.Workers;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.callbacks.ForegroundInfoCallback;
import config.ConfigEndpoints;
import app.diagnostics.PayloadCompressor;
import app.geofence.ConfigUtils;
import app.geofence.LocationUtils;
import app.geofence.NetworkUtils;
import app.geofence.PreferencesManager;
import app.geofence.ProgressReporter;
import logging.Logger2;
import app.netmonitor.CrashHandler;
import app.network.RetrofitClient;
import app.receivers.PassiveReceiver;

import sdk.passive.PMModeHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.common.util.concurrent.ListenableFuture;

public class PassiveWorker extends Worker {
    /**
     * Session length in seconds for battery and charging; both are 540, so the deadline chosen in
     * the loop stays at start + 540000 ms.
     */
    public static int normalIntervalSec = 9 * 60; // 9 minutes
    public static int chargingIntervalSec = 9 * 60;  // 9 minutes

    public ServiceConnection serviceConnection;
    /**
     * Set in onServiceConnected: serviceMessenger sends to the bound service, and replyMessenger
     * receives its answers through ReplyHandler.
     */
    public Messenger serviceMessenger = null;
    public Messenger replyMessenger = null;
    /**
     * Written by ReplyHandler on the main looper and read by the doWork loop on the worker thread,
     * hence volatile.
     */
    public volatile boolean isRunning = false;
    /**
     * Cleared by onServiceDisconnected and onStopped; the loop ends on its next pass once this is
     * false.
     */
    public boolean isConnected;
    public BroadcastReceiver broadcastReceiver = null;

    public PassiveWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Enqueues a forced ConfigWorker unless config work under either tag is already running. The
     * location is passed on only when it is non-empty; otherwise ConfigWorker gets no
     * LOCATION_KEY. Pending work with the tag is cancelled and REPLACE keeps a single request.
     */
    public static void startConfigWorker(PassiveWorker context, String locationStr) {
        Logger2.log("PassiveWorker::startConfigWorker()");
        if (!NetworkUtils.isWorkRunning(context.getApplicationContext(), "CONFIG_COMMAND_WORKER") && !NetworkUtils.isWorkRunning(context.getApplicationContext(), "CONFIG_COMMAND_WORKER_ONE_TIME")) {
            Map<String, Object> arguments = new HashMap<>();
            arguments.put("IS_FORCE_KEY", true);
            if (locationStr != null && !locationStr.isEmpty()) {
                arguments.put("LOCATION_KEY", locationStr);
            }

            ProgressReporter.getInstance().report(context.getApplicationContext(), ProgressReporter.ProgressStep.PASSIVE_WORKER_START_CONFIG_WORKER, null);

            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ConfigWorker.class);
            builder.addTag("CONFIG_COMMAND_WORKER_ONE_TIME");
            Data data = new Data(arguments);
            Data.toByteArrayInternal(data);
            builder.setInputData(data);
            OneTimeWorkRequest command = builder.build();
            WorkManager.getInstance(context.getApplicationContext()).cancelAllWorkByTag("CONFIG_COMMAND_WORKER_ONE_TIME");
            WorkManager.getInstance(context.getApplicationContext()).enqueueUniqueWork("CONFIG_COMMAND_WORKER_ONE_TIME", ExistingWorkPolicy.REPLACE, command);
            Logger2.log("! PassiveWorker::startConfigWorker(): ConfigWorker STARTED");
        } else {
            Logger2.log("! PassiveWorker::startConfigWorker(): ConfigWorker SKIPPED");
        }
    }

    /**
     * Uploads a passive log, compressed and Base64-encoded, by POSTing it to the base URL plus
     * "/logPM". The URL is read before triggerConfigLoad runs. Returns true only for HTTP 200; a
     * thrown request leaves the status at 0 and returns false. execute() blocks, so callers must
     * be off the main thread.
     */
    public static boolean sendLogPM(Context context, String json) {
        String compressedJson = PayloadCompressor.compressToBase64(json);

        String url = ConfigEndpoints.getInstance(context).baseUrl;
        ConfigUtils.triggerConfigLoad(context);

        // The upload is refused only when the base URL points at the probe-logger host and logPM
        // is not permitted; other hosts are not checked against that flag.
        boolean isPermit = url.contains("probe-logger.example") && !ConfigEndpoints.getInstance(context).logPmPermitted;
        if (isPermit) {
            Logger2.log("PassiveWorker::SendToLogPM - permission denied");
            return false;
        }

        Logger2.log("SpeedTest::sendToLogPM: " + url);
        int statusCode = 0;
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), compressedJson);
            statusCode = RetrofitClient.getInstance().api.sendPassiveLogPM(url + "/logPM", body).execute().code();
        } catch (Exception e) {
            Logger2.log("Error send LogPM: " + e);
        }
        return statusCode == 200;
    }

    /**
     * Every path returns Success, so WorkManager never retries a passive session; each early
     * return unregisters the receiver it has just registered.
     */
    @Override
    public ListenableWorker.Result doWork() {
        try {
            broadcastReceiver = new PassiveReceiver(this);
            Context context = getApplicationContext();
            // From API 33 the export flag can be passed; RECEIVER_NOT_EXPORTED keeps other apps
            // from delivering to this receiver.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(broadcastReceiver, new IntentFilter("com.bradania.android.sdk.STATE"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(broadcastReceiver, new IntentFilter("com.bradania.android.sdk.STATE"));
            }
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));

            if (!ConfigEndpoints.getInstance(context).passivePermitted) {
                Logger2.log("PassiveWorker::doWork: PassiveWorker - permission denied");
                context.unregisterReceiver(broadcastReceiver);
                return new ListenableWorker.Result.Success();
            }

            if (!LocationUtils.hasLocationPermission(context)) {
                Logger2.log("@ PassiveWorker::doWork() LocationPermission not allowed");
                context.unregisterReceiver(broadcastReceiver);
                return new ListenableWorker.Result.Success();
            }

            Logger2.log("! PassiveWorker::doWork() IS_FORCE_KEY -> " + getInputData().getBoolean("IS_FORCE_KEY", false));
            // The session runs only when it is forced, as ConfigWorker does, or when aggressive
            // location mode is on; otherwise enough samples exist and it is skipped.
            boolean isForce = getInputData().getBoolean("IS_FORCE_KEY", false);
            boolean isAggressive = PMModeHelper.getInstance().refreshMode(getApplicationContext()).aggressiveLocationRequest;
            if (! isForce && ! isAggressive) {
                Logger2.log("! PassiveWorker::doWork: we have enough data (expected samples)");
                context.unregisterReceiver(broadcastReceiver);
                return new ListenableWorker.Result.Success();
            }

            ConfigUtils.getConfigDefault(getApplicationContext(), null, NetworkUtils.getCallerLocation());
            boolean isPassiveDisabled = false;
            Logger2.log("PassiveWorker::doWork() isPassiveDisabled -> " + isPassiveDisabled);
            ProgressReporter.getInstance().report(getApplicationContext(), ProgressReporter.ProgressStep.PASSIVE_WORKER_START, null);


            Logger2.log("PassiveWorker::doWork()");
            // update lastPassiveRun
            PreferencesManager.getInstance(context).setLastPassiveRun(System.currentTimeMillis());

            long checkEveryMs;
            long startTime = System.currentTimeMillis();
            // The first deadline is start + 540000 ms; each loop pass recomputes it from the
            // charging state.
            long timeout = startTime + (long) normalIntervalSec * 1000L;
            String uniqueID = PreferencesManager.getInstance(context).getUniqueId();
            PreferencesManager tagPreferences = PreferencesManager.getInstance(context);
            Logger2.log("PREF:getCustomerTag");
            String customerTag = tagPreferences.getPreferences().getString("SPROBE_CUSTOMER_TAG_KEY", "");
            PreferencesManager idPreferences = PreferencesManager.getInstance(context);
            Logger2.log("PREF:getCustomerID");
            String customerID = idPreferences.getPreferences().getString("SPROBE_CUSTOMER_ID_KEY", "");
            String locationStr = getInputData().getString("LOCATION_KEY");
            // Connection callbacks run on the main thread; the identifiers and location they send
            // are read once, before binding.
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder binder) {
                    Logger2.log("PassiveWorker::onServiceConnected() -> " + componentName.toString());
                    replyMessenger = new Messenger(new ReplyHandler());
                    serviceMessenger = new Messenger(binder);
                    isConnected = true;


                    // execute passive
                    Bundle pData = new Bundle();
                    pData.putString("uniqueID", uniqueID);
                    pData.putString("customerTag", customerTag);
                    pData.putString("customerID", customerID);
                    // locationStr is null when this worker was started without LOCATION_KEY.
                    pData.putString("locationStr", locationStr);

                    // what 1: start the passive service
                    Message message = Message.obtain(null, 1, pData);
                    message.replyTo = replyMessenger;

                    try {
                        serviceMessenger.send(message);
                    } catch (RemoteException e) {
                        Logger2.logException(e);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    Logger2.log("PassiveWorker::onServiceDisconnected() -> " + componentName.toString());
                    serviceMessenger = null;
                    isConnected = false;
                }
            };

            Intent intent = new Intent("com.bradania.android.sdk.passive.START_SERVICE");

            // GET_META_DATA is needed so each service's "version" meta-data is filled in for the
            // selection below.
            List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);

            // pick the service with the highest "version" meta-data, else the first one
            ResolveInfo maxResolveInfo = null;
            // Example: versions 3 and 5 plus one service without meta-data picks the 5. A version
            // of 0 or less never beats the starting maxVersion, so if none is positive the first
            // match is used.
            int maxVersion = 0;
            if (!list.isEmpty()) {
                for (ResolveInfo resolveInfo : list) {
                    if (resolveInfo.serviceInfo.metaData != null) {
                        if (resolveInfo.serviceInfo.metaData.containsKey("version") && resolveInfo.serviceInfo.metaData.getInt("version") > maxVersion) {
                            maxVersion = resolveInfo.serviceInfo.metaData.getInt("version");
                            maxResolveInfo = resolveInfo;
                        }
                    }
                }
            }
            if (maxResolveInfo == null && !list.isEmpty()) {
                maxResolveInfo = list.get(0);
            }
            if (maxResolveInfo != null) {
                ComponentName componentName = new ComponentName(maxResolveInfo.serviceInfo.packageName, maxResolveInfo.serviceInfo.name);
                // Copies the intent before making it explicit with the chosen component.
                intent = new Intent(intent);
                intent.setComponent(componentName);

                int version = 0;
                if (maxResolveInfo.serviceInfo.metaData != null) {
                    if (maxResolveInfo.serviceInfo.metaData.containsKey("version")) {
                        version = maxResolveInfo.serviceInfo.metaData.getInt("version");
                    }
                }
                String msg = "PassiveWorker::doWork(): Launch";
                Logger2.log(msg + " intent -> " + maxResolveInfo.serviceInfo.packageName + " | v." + version);
            }

            // If nothing matched, the intent is still implicit; bindService then throws on Android
            // 5.0 and later, and the outer catch skips to the cleanup. BIND_AUTO_CREATE starts the
            // service if it is not running.
            context.bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);

            // Holds a wake lock for 300000 ms through NetworkUtils, shorter than the 540000 ms
            // session.
            NetworkUtils.acquireWakeLock(getApplicationContext(), TimeUnit.MINUTES.toMillis(5));

            isRunning = true;

            // Each pass sleeps 10000 ms first, so the service has about ten seconds to connect
            // before the isConnected check; if it has not connected by then, the session ends.
            while (System.currentTimeMillis() <= timeout && isRunning) {
                NetworkUtils.sleep(10000L);

                Boolean isCharging = NetworkUtils.isCharging2(context);
                Logger2.log("PassiveWorker::isCharging -> " + isCharging);

                // The chosen interval is in seconds, so it is scaled by 1000 on the next line.
                checkEveryMs = isCharging != null && isCharging ? chargingIntervalSec : normalIntervalSec;

                timeout = startTime + (checkEveryMs * 1000L);

                if (!isConnected) {
                    isRunning = false;
                } else {
                    try {
                        // what 4: ask the service whether it is alive
                        Message message = Message.obtain(null, 4);
                        message.replyTo = replyMessenger;
                        // A failed send, or a null messenger, ends the loop.
                        serviceMessenger.send(message);
                    } catch (Exception e) {
                        Logger2.logException(e);
                        isRunning = false;
                    }
                }

                Logger2.log("PassiveWorker::Timeout: " + System.currentTimeMillis() + " | " + timeout);
            }

            Logger2.log("PassiveWorker::EXIT! Execution time: " + ((System.currentTimeMillis() - startTime) / 1000f / 60f) + " min.");

            // Announces the end of the session on the state broadcast channel; it is skipped when
            // an exception ended the try block early.
            Bundle data = new Bundle();
            data.putString("state", "PW_FINISHED");
            NetworkUtils.sendStateBroadcast(getApplicationContext(), data);
        } catch (Exception e) {
            Logger2.logException(e);
        }

        try {
            // Unbinding and unregistering use separate try blocks, so a failure in one, such as an
            // already unregistered receiver or a null connection, does not skip the other.
            getApplicationContext().unbindService(serviceConnection);
        } catch (Exception e) {
            Logger2.logException(e);
        }

        try {
            if (broadcastReceiver != null) {
                getApplicationContext().unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        PreferencesManager.getInstance(getApplicationContext()).setLastPassiveRun(System.currentTimeMillis());
        return new ListenableWorker.Result.Success();
    }

    /**
     * Asks the service to stop, then unbinds. Each step is guarded because doWork may already have
     * unregistered and unbound, and serviceMessenger stays null when the service never connected.
     */
    @Override
    public void onStopped() {
        Logger2.log("PassiveWorker::onStopped()");

        try {
            getApplicationContext().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            Logger2.logException(e);
        }

        // what 2: stop the passive service
        Message message = Message.obtain(null, 2, 0, 0);
        message.replyTo = replyMessenger;
        try {
            serviceMessenger.send(message);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        try {
            getApplicationContext().unbindService(serviceConnection);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        isConnected = false;

        super.onStopped();
    }

    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        return CallbackToFutureAdapter.getFuture(new ForegroundInfoCallback(this, 3));
    }

    /**
     * Created in onServiceConnected, so it runs on that thread's looper. what 3 only logs the
     * counter in arg1, what 4 answers the alive ping and keeps isRunning true, and other codes are
     * ignored.
     */
    public class ReplyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    Logger2.log("PassiveWorker:: COUNTER -> " + msg.arg1);
                    break;
                case 4:
                    Logger2.log("PassiveWorker:: SERVICE IS_ALIVE...");
                    isRunning = true;
                    break;
            }
        }
    }
}
