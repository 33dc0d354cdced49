/*
 * Runs one background probe cycle as a WorkManager job. doWork passes the permission, Wi-Fi-only,
 * background-testing and ten-minute throttle gates, records the run, enqueues a forced one-time
 * PassiveWorker, then calls initProbe. initProbe's thread resolves a location and a GeofenceConfig
 * and enqueues an AkamaiWorker. Meanwhile doWork polls the isSuccess and isError flags for up to
 * five minutes; the helper's finish listener sets isSuccess and the setup catch sets isError.
 * Afterwards finishPassiveService broadcasts a new lifetime for the passive service, and the
 * result is Success only if the finish listener fired.
 */
package com.bradania.android.sdk.Workers;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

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
import app.geofence.ConfigUtils;
import app.geofence.LocationUtils;
import app.geofence.NetworkUtils;
import app.geofence.PreferencesManager;
import app.geofence.ProgressReporter;
import logging.Logger2;
import app.netmonitor.ConfigJobHelper;
import app.netmonitor.CrashHandler;
import app.netmonitor.SignalMonitor;
import app.geofence.GeofenceConfig;
import app.telemetry.SimpleLocation;

import com.google.gson.Gson;

import sdk.passive.PMModeHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.google.common.util.concurrent.ListenableFuture;

public class ConfigWorker extends Worker {

    public static int startCount = 1;
    public static int startSource = 0;
    /**
     * Set when setup in doWork throws; it ends the wait loop early, and the result then depends
     * only on isSuccess.
     */
    public boolean isError = false;
    /**
     * Set by the ConfigJobHelper finish listener from another thread, and the only flag that
     * decides whether doWork returns Success.
     */
    public boolean isSuccess = false;
    /**
     * True only after startPassiveWorker enqueued passive work; finishPassiveService does nothing
     * while it is false, so a cycle that found passive work already running sends no lifetime
     * message.
     */
    public boolean isPassiveStarted = false;

    public ConfigWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Enqueues a forced one-time PassiveWorker carrying this worker's LOCATION_KEY, unless passive
     * work under either tag is already running. Pending work with the same tag is cancelled first
     * and the unique enqueue uses REPLACE, so at most one such request is queued. Failures are
     * logged and leave isPassiveStarted false.
     */
    public final void startPassiveWorker() {
        Logger2.log("ConfigWorker::startPassiveWorker()");
        if (!NetworkUtils.isWorkRunning(getApplicationContext(), "PASSIVE_WORKER") && !NetworkUtils.isWorkRunning(getApplicationContext(), "PASSIVE_WORKER_ONE_TIME")) {
            try {
                String locationStr = getInputData().getString("LOCATION_KEY");
                Logger2.log("ConfigWorker::startPassiveWorker(): locationStr -> " + locationStr);
                Map<String, Object> arguments = new HashMap<>();
                // IS_FORCE_KEY makes PassiveWorker run even when aggressive location mode is off,
                // skipping its enough-data check.
                arguments.put("IS_FORCE_KEY", true);
                arguments.put("LOCATION_KEY", locationStr);

                Data data = new Data(arguments);
                Data.toByteArrayInternal(data);

                OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PassiveWorker.class);
                builder.addTag("PASSIVE_WORKER_ONE_TIME");
                builder.setInputData(data);

                OneTimeWorkRequest command = builder.build();
                WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag("PASSIVE_WORKER_ONE_TIME");

                WorkManager.getInstance(getApplicationContext())
                        .enqueueUniqueWork("PASSIVE_WORKER_ONE_TIME", ExistingWorkPolicy.REPLACE, command);
                isPassiveStarted = true;
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    /**
     * Tells the passive service how long to keep living once this cycle ends, through a PM_CLT
     * state broadcast with the time in ms. Nothing is sent when this worker did not start passive
     * work or when aggressive location mode is on.
     */
    public final void finishPassiveService() {
        Logger2.log("ConfigWorker::finishPassiveService()");
        try {
            if (!isPassiveStarted) {
                return;
            }

            boolean isAggressiveLocationRequest = PMModeHelper.getInstance().refreshMode(getApplicationContext()).aggressiveLocationRequest;
            if (isAggressiveLocationRequest) {
                Logger2.log("! ConfigWorker::finishPassiveService(): isAggressiveLocationRequest == true. PM collect not enough data. No need switch it off");
                return;
            }

            // Wi-Fi always gets 120000 ms; on other connections the lifetime depends on the stored
            // passive distance.
            boolean isWiFi = NetworkUtils.isWifiConnected(getApplicationContext());

            if (!isWiFi) {
                Logger2.log("ConfigWorker::finishPassiveService(): Cellular active connection");
                Location location = null;
                try {
                    // Same parsing as in initProbe; a missing, empty or unparsable LOCATION_KEY
                    // leaves location null and is only logged.
                    String locationStr = getInputData().getString("LOCATION_KEY");
                    if (locationStr != null && !locationStr.isEmpty()) {
                        Gson parser = new Gson();
                        Object parsed = parser.fromJson(locationStr, SimpleLocation.class);
                        SimpleLocation simpleLocation = SimpleLocation.class.cast(parsed);
                        location = simpleLocation.toLocation();
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                }
                GeofenceConfig config = ConfigUtils.getConfigDefault(getApplicationContext(), location, NetworkUtils.getCallerLocation());
                float rangeDistance = PreferencesManager.getInstance(getApplicationContext()).getPassiveDistance();
                // A null config throws here, the outer catch logs it, and no lifetime message is
                // sent.
                Objects.requireNonNull(config);

                // A positive passive distance gives 60000 ms, for example 50 m yields one minute;
                // zero or a negative value gives 120000 ms.
                if (rangeDistance > 0) {
                    sendMsgChangeServiceLivingTimeMs(60_000L);
                } else {
                    sendMsgChangeServiceLivingTimeMs(120_000L);
                }
            } else { // wifi now
                Logger2.log("ConfigWorker::finishPassiveService(): Wifi active connection");
                sendMsgChangeServiceLivingTimeMs(120_000L);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * Every early gate returns Success, so WorkManager treats a skipped run as done rather than
     * retrying it; only runs that reach the probe can end in Failure.
     */
    @Override
    public ListenableWorker.Result doWork() {
        try {
            Logger2.log("ConfigWorker::Start()");
            // Installs a process-wide handler, replacing any earlier default, so uncaught crashes
            // on any thread, including the probe thread, go to CrashHandler.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext()));

            if (!ConfigEndpoints.getInstance(getApplicationContext()).probePermitted) {
                Logger2.log("ConfigWorker::doWork():ProbeConfig - permission denied");
                Log.d("NETPROBE_SDK_LOG", "03 - permission denied!");
                return new ListenableWorker.Result.Success();
            }

            if (ConfigEndpoints.getInstance(getApplicationContext()).wifiOnly
                    && !NetworkUtils.isWifiConnected(getApplicationContext())) {
                Logger2.log("ConfigWorker::doWork():ProbeConfig - TestsWithWifiConnectionOnly");
                return new ListenableWorker.Result.Success();
            }

            if (!PreferencesManager.getInstance(getApplicationContext()).isBackgroundTestingEnabled()) {
                Logger2.log("ConfigWorker::doWork():BackgroundNetworkTesting:DISABLED");
                return new ListenableWorker.Result.Success();
            }

            ConfigUtils.triggerConfigLoad(getApplicationContext());

            // Forced runs, such as the ones PassiveWorker enqueues, bypass the throttle. Example:
            // lastRun 240000 ms ago and not forced gives 240000 < 600000, so the run is skipped
            // and logs 4.0 minutes; with no stored timestamp lastRun is 0 and the check passes.
            boolean isForce = getInputData().getBoolean("IS_FORCE_KEY", false);
            long lastRun = PreferencesManager.getInstance(getApplicationContext()).getPreferences().getLong("LATEST_CONFIG_WORK_TIMESTAMP", 0L);
            if (!isForce && System.currentTimeMillis() - lastRun < 600_000) {
                Logger2.log("! ConfigWorker::doWork: ConfigWorker finished a few minutes ago. -> " + (double) (System.currentTimeMillis() - lastRun) / 1000. / 60.);
                return new ListenableWorker.Result.Success();
            }

            ProgressReporter.getInstance().report(getApplicationContext(), ProgressReporter.ProgressStep.CONFIG_WORKER_START, null);

            PreferencesManager preferences = PreferencesManager.getInstance(getApplicationContext());
            // The timestamp is stored before any probing, so a run that later fails or times out
            // still starts a new ten-minute window.
            long currentTimeMillis = System.currentTimeMillis();
            Logger2.logFormat("PREF:setLatestConfigWorkerTimestamp: %d", currentTimeMillis);
            preferences.saveLong("LATEST_CONFIG_WORK_TIMESTAMP", currentTimeMillis);

            Logger2.log("***************************************");
            Logger2.log("ConfigWorker::onStartJob");

            // Counts every run that passed the gates, whatever its outcome.
            int probeStartedCount = PreferencesManager.getInstance(getApplicationContext()).getPreferences().getInt("STAT_CONFIG_START_COUNT", 0);
            PreferencesManager.getInstance(getApplicationContext()).saveInt("STAT_CONFIG_START_COUNT", (probeStartedCount + 1));

            // start PASSIVE_JOBS before probe
            startPassiveWorker();

            // now this line used for probe. Passive task started above
            initProbe();

        } catch (Exception e) {
            isError = true;
            Logger2.log("### ConfigWorker MAIN CRASH ### -> " + e.getMessage());
        }

        // Polls every 5000 ms for at most 300000 ms. The probe thread reports back only through
        // the flags, so this loop is what keeps the worker alive while it runs. Because the time
        // is checked before each sleep, the last pass can overshoot by up to five seconds.
        long startTime = System.currentTimeMillis();
        try {
            while (System.currentTimeMillis() - startTime < 300_000L) { // wait max 5 minutes
                if (isError || isSuccess) {
                    break;
                }
                Thread.sleep(5_000); // 5 sec
                Logger2.log("ConfigWorker: working... ");
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }

        // Runs on every exit from the wait, including timeouts and setup errors; onStopped calls
        // it as well.
        finishPassiveService();

        // Strict > means a run ending exactly at 300000 ms is not logged as a timeout. A timeout
        // does not change the result, which is Failure because isSuccess stayed false.
        boolean isTimeout = System.currentTimeMillis() - startTime > 300_000L;
        Logger2.log("ConfigWorker: FINISHED! isSuccess: " + isSuccess + " | isError: " + isError + " | timeout: " + isTimeout);

        return isSuccess ? new ListenableWorker.Result.Success() : new ListenableWorker.Result.Failure();
    }

    /**
     * Parses the input location, stores it in preferences even when it is null, and starts a
     * thread for the rest of the setup, so doWork's wait loop runs while location lookup and
     * config resolution happen.
     */
    public final void initProbe() {
        ConfigJobHelper configJobHelper = new ConfigJobHelper();
        // The only place isSuccess is set; it fires when the helper reports its job finished.
        configJobHelper.jobFinishListener = new ConfigJobHelper.JobFinishListener() {
            @Override
            public void onJobFinished() {
                Logger2.log("ConfigWorker::onJobFinished()");
                isSuccess = true;
            }
        };
        getApplicationContext();

        Location location = null;
        try {
            String locationStr = getInputData().getString("LOCATION_KEY");
            if (locationStr != null && !locationStr.isEmpty()) {
                Gson parser = new Gson();
                Object parsed = parser.fromJson(locationStr, SimpleLocation.class);
                SimpleLocation simpleLocation = SimpleLocation.class.cast(parsed);
                location = simpleLocation.toLocation();
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        // Saves the parsed location, or null when LOCATION_KEY was missing or unreadable.
        PreferencesManager.getInstance(getApplicationContext()).saveLocation(location);

        // Copied into an effectively final local so the anonymous Runnable can capture it.
        Location finalLocation = location;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = ConfigWorker.this.getApplicationContext();
                configJobHelper.mainContext = context.getApplicationContext();
                // These age and accuracy limits decide below whether the passed-in location is
                // usable.
                configJobHelper.maxLocationAge = PreferencesManager.getInstance(configJobHelper.getMainContext()).getMaxLocationAge();
                configJobHelper.maxLocationAccuracy = PreferencesManager.getInstance(configJobHelper.getMainContext()).getMaxLocationAccuracy();
                if (ConfigEndpoints.getInstance(configJobHelper.getMainContext()).outdoorDetectionEnabled) {
                    Logger2.log("Outdoor detection: start");
                    SignalMonitor.getInstance(configJobHelper.getMainContext()).start();
                }
                ConfigJobHelper.lastLocation = finalLocation;
                context.getApplicationContext().getPackageName();
                // A stale or inaccurate input location is dropped, which forces a fresh one-shot
                // location request with 10000L as its limit.
                if (!LocationUtils.isAccurateAndRecent(ConfigJobHelper.lastLocation, configJobHelper.maxLocationAccuracy, configJobHelper.maxLocationAge)) {
                    ConfigJobHelper.lastLocation = null;
                }
                if (ConfigJobHelper.lastLocation != null) {
                    Logger2.log("ConfigJobHelper::initProbe() LOCATION -> " + ConfigJobHelper.lastLocation);
                } else {
                    ConfigJobHelper.lastLocation = LocationUtils.requestSyncOneTimeLocation2(context, 10000L);
                }
                String message;
                // Without any location the thread logs the cancel and exits; with one, the config
                // for that location decides whether a probe is queued.
                if (ConfigJobHelper.lastLocation == null) {
                    message = "@ ConfigJobHelper::initProbe(): Cancel NO LOCATION";
                } else {
                    GeofenceConfig config = ConfigUtils.getConfigDefault(configJobHelper.getMainContext(), ConfigJobHelper.lastLocation, NetworkUtils.getCallerLocation());
                    if (config != null) {
                        Logger2.log("ConfigJobHelper::initProbe(): CONFIG -> " + new Gson().toJson(config));
                        configJobHelper.config = config;
                        Logger2.log("ConfigJobHelper::startMainLogic()");
                        try {
                            // the latency probe runs at this location with the test the config gives
                            HashMap<String, Object> arguments = new HashMap<>();
                            arguments.put("protocol", config.protocol);
                            arguments.put("host", config.host);
                            arguments.put("port", config.port);
                            arguments.put("testDuration", config.testDuration);
                            arguments.put("city", config.city);
                            arguments.put("routerPing", config.routerPing);
                            Data data = new Data(arguments);
                            Data.toByteArrayInternal(data);
                            // REPLACE on the unique name drops any pending AkamaiWorker request,
                            // so only the newest config's test runs.
                            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(AkamaiWorker.class);
                            builder.addTag("AKAMAI_WORKER_ONE_TIME");
                            builder.setInputData(data);
                            WorkManager.getInstance(context).enqueueUniqueWork("AKAMAI_WORKER_ONE_TIME", ExistingWorkPolicy.REPLACE, builder.build());
                            Logger2.log("! ConfigJobHelper::startMainLogic(): AkamaiWorker STARTED");
                            // exit() is called on each outcome: probe queued, enqueue failed, no
                            // location, or no config.
                            configJobHelper.exit();
                            return;
                        } catch (Throwable e) {
                            Logger2.logError(e, "MAIN Exception::" + e.getMessage());
                            configJobHelper.exit();
                            return;
                        }
                    }
                    message = "ConfigJobHelper::initProbe(): config == null";
                }
                Logger2.log(message);
                configJobHelper.exit();
            }
        });
        thread.start();
    }

    /**
     * The "lt" value is the passive service lifetime in ms that finishPassiveService chose.
     */
    public final void sendMsgChangeServiceLivingTimeMs(long serviceLivingTimeMs) {
        Logger2.log("ConfigWorker::sendMsgChangeServiceLivingTimeMs() -> " + serviceLivingTimeMs);
        Bundle data = new Bundle();
        data.putString("state", "PM_CLT");
        data.putLong("lt", serviceLivingTimeMs);
        NetworkUtils.sendStateBroadcast(getApplicationContext(), data);
    }

    /**
     * WorkManager asks for this when the work must run in the foreground; ForegroundInfoCallback
     * is the resolver that completes the future.
     */
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        return CallbackToFutureAdapter.getFuture(new ForegroundInfoCallback(this, 4));
    }

    @Override
    public void onStopped() {
        super.onStopped();
        finishPassiveService();
    }
}
