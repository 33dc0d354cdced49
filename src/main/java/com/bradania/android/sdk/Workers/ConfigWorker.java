package com.bradania.android.sdk.Workers;

import a4.j_2;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.callbacks.ForegroundInfoCallback;
import app.config.ConfigEndpoints;
import app.geofence.ConfigUtils;
import app.geofence.LocationUtils;
import app.geofence.NetworkUtils;
import app.geofence.PreferencesManager;
import app.geofence.ProgressReporter;
import app.json.JsonParser;
import app.log.Logger2;
import app.netmonitor.ConfigJobHelper;
import app.netmonitor.CrashHandler;
import app.netmonitor.LastLocationStore;
import app.netmonitor.SignalMonitor;
import app.probeconfig.GeofenceConfig;
import app.telemetry.SimpleLocation;

import sdk.passive.PMModeHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import z3.e_2;
import z3.f_2;
import z3.n_2;
import z3.u_2;

public class ConfigWorker extends Worker {

    public static int startCount = 1;
    public boolean isError = false;
    public boolean isSuccess = false;
    public boolean isPassiveStarted = false;

    public ConfigWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public final void startPassiveWorker() {
        Logger2.log("ConfigWorker::startPassiveWorker()");
        if (!NetworkUtils.isWorkRunning(getApplicationContext(), "PASSIVE_WORKER") && !NetworkUtils.isWorkRunning(getApplicationContext(), "PASSIVE_WORKER_ONE_TIME")) {
            try {
                String locationStr = getInputData().k("LOCATION_KEY");
                Logger2.log("ConfigWorker::startPassiveWorker(): locationStr -> " + locationStr);
                Map<String, Object> arguments = new HashMap<>();
                arguments.put("IS_FORCE_KEY", true);
                arguments.put("LOCATION_KEY", locationStr);

                androidx.work.b_2 data = new androidx.work.b_2(arguments);
                androidx.work.b_2.l(data);

                u_2.a_2 builder = new n_2.a_2(PassiveWorker.class);
                builder.d.add("PASSIVE_WORKER_ONE_TIME");
                builder.c.e = data;

                n_2 command = (n_2) builder.a();
                j_2.g(getApplicationContext()).e("PASSIVE_WORKER_ONE_TIME");

                j_2.g(getApplicationContext())
                        .d("PASSIVE_WORKER_ONE_TIME", e_2.REPLACE, command);
                isPassiveStarted = true;
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    public final void finishPassiveService() {
        Logger2.log("ConfigWorker::finishPassiveService()");
        try {
            if (!isPassiveStarted) {
                return;
            }

            boolean isAggressiveLocationRequest = PMModeHelper.getInstance().refreshMode(getApplicationContext()).isAggressive;
            if (isAggressiveLocationRequest) {
                Logger2.log("! ConfigWorker::finishPassiveService(): isAggressiveLocationRequest == true. PM collect not enough data. No need switch it off");
                return;
            }

            boolean isWiFi = NetworkUtils.isWifiConnected(getApplicationContext());

            if (!isWiFi) {
                Logger2.log("ConfigWorker::finishPassiveService(): Cellular active connection");
                Location location = null;
                try {
                    String locationStr = getInputData().k("LOCATION_KEY");
                    if (locationStr != null && !locationStr.isEmpty()) {
                        JsonParser parser = new JsonParser();
                        Object parsed = parser.fromJson(locationStr, SimpleLocation.class);
                        SimpleLocation simpleLocation = SimpleLocation.class.cast(parsed);
                        location = simpleLocation.toLocation();
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                }
                GeofenceConfig config = ConfigUtils.getConfigDefault(getApplicationContext(), location, NetworkUtils.getCallerLocation());
                float rangeDistance = PreferencesManager.getInstance(getApplicationContext()).getPassiveDistance();
                Objects.requireNonNull(config);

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

    @Override
    public ListenableWorker.a_2 doWork() {
        try {
            Logger2.log("ConfigWorker::Start()");
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext()));

            if (!ConfigEndpoints.getInstance(getApplicationContext()).probePermitted) {
                Logger2.log("ConfigWorker::doWork():ProbeConfig - permission denied");
                Log.d("NETPROBE_SDK_LOG", "03 - permission denied!");
                return new ListenableWorker.a_2.c_2();
            }

            if (ConfigEndpoints.getInstance(getApplicationContext()).wifiOnly
                    && !NetworkUtils.isWifiConnected(getApplicationContext())) {
                Logger2.log("ConfigWorker::doWork():ProbeConfig - TestsWithWifiConnectionOnly");
                return new ListenableWorker.a_2.c_2();
            }

            if (!PreferencesManager.getInstance(getApplicationContext()).isBackgroundTestingEnabled()) {
                Logger2.log("ConfigWorker::doWork():BackgroundNetworkTesting:DISABLED");
                return new ListenableWorker.a_2.c_2();
            }

            ConfigUtils.triggerConfigLoad(getApplicationContext());

            boolean isForce = getInputData().h("IS_FORCE_KEY", false);
            long lastRun = PreferencesManager.getInstance(getApplicationContext()).getPreferences().getLong("LATEST_CONFIG_WORK_TIMESTAMP", 0L);
            if (!isForce && System.currentTimeMillis() - lastRun < 600_000) {
                Logger2.log("! ConfigWorker::doWork: ConfigWorker finished a few minutes ago. -> " + (double) (System.currentTimeMillis() - lastRun) / 1000. / 60.);
                return new ListenableWorker.a_2.c_2();
            }

            ProgressReporter.getInstance().report(getApplicationContext(), ProgressReporter.Event.CONFIG_WORKER_START, null);

            PreferencesManager preferences = PreferencesManager.getInstance(getApplicationContext());
            long currentTimeMillis = System.currentTimeMillis();
            Logger2.logFormat("PREF:setLatestConfigWorkerTimestamp: %d", currentTimeMillis);
            preferences.putLong("LATEST_CONFIG_WORK_TIMESTAMP", currentTimeMillis);

            Logger2.log("***************************************");
            Logger2.log("ConfigWorker::onStartJob");

            int probeStartedCount = PreferencesManager.getInstance(getApplicationContext()).getPreferences().getInt("STAT_CONFIG_START_COUNT", 0);
            PreferencesManager.getInstance(getApplicationContext()).putInt("STAT_CONFIG_START_COUNT", (probeStartedCount + 1));

            // start PASSIVE_JOBS before probe
            startPassiveWorker();

            // now this line used for probe. Passive task started above
            initProbe();

        } catch (Exception e) {
            isError = true;
            Logger2.log("### ConfigWorker MAIN CRASH ### -> " + e.getMessage());
        }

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

        finishPassiveService();

        boolean isTimeout = System.currentTimeMillis() - startTime > 300_000L;
        Logger2.log("ConfigWorker: FINISHED! isSuccess: " + isSuccess + " | isError: " + isError + " | timeout: " + isTimeout);

        return isSuccess ? new ListenableWorker.a_2.c_2() : new ListenableWorker.a_2.a_3();
    }

    public final void initProbe() {
        ConfigJobHelper configJobHelper = new ConfigJobHelper();
        configJobHelper.callback = new ConfigJobHelper.Callback() {
        };
        getApplicationContext();

        Location location = null;
        try {
            String locationStr = getInputData().k("LOCATION_KEY");
            if (locationStr != null && !locationStr.isEmpty()) {
                JsonParser parser = new JsonParser();
                Object parsed = parser.fromJson(locationStr, SimpleLocation.class);
                SimpleLocation simpleLocation = SimpleLocation.class.cast(parsed);
                location = simpleLocation.toLocation();
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        LastLocationStore lastLocationStore = new LastLocationStore(getApplicationContext());
        lastLocationStore.save(location);

        Location finalLocation = location;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = ConfigWorker.this.getApplicationContext();
                configJobHelper.context = context.getApplicationContext();
                configJobHelper.maxLocationAge = PreferencesManager.getInstance(configJobHelper.getContext()).getMaxLocationAge();
                configJobHelper.maxLocationAccuracy = PreferencesManager.getInstance(configJobHelper.getContext()).getMaxLocationAccuracy();
                if (ConfigEndpoints.getInstance(configJobHelper.getContext()).outdoorDetectionEnabled) {
                    Logger2.log("Outdoor detection: start");
                    SignalMonitor.getInstance(configJobHelper.getContext()).start();
                }
                ConfigJobHelper.location = finalLocation;
                context.getApplicationContext().getPackageName();
                if (!LocationUtils.isLocationValid(ConfigJobHelper.location, configJobHelper.maxLocationAge, configJobHelper.maxLocationAccuracy)) {
                    ConfigJobHelper.location = null;
                }
                if (ConfigJobHelper.location != null) {
                    Logger2.log("ConfigJobHelper::initProbe() LOCATION -> " + ConfigJobHelper.location);
                } else {
                    ConfigJobHelper.location = LocationUtils.getCurrentLocation(context, 10000L);
                }
                String message;
                if (ConfigJobHelper.location == null) {
                    message = "@ ConfigJobHelper::initProbe(): Cancel NO LOCATION";
                } else {
                    GeofenceConfig config = ConfigUtils.getConfigDefault(configJobHelper.getContext(), ConfigJobHelper.location, NetworkUtils.getCallerLocation());
                    if (config != null) {
                        Logger2.log("ConfigJobHelper::initProbe(): CONFIG -> " + new JsonParser().toJson(config));
                        configJobHelper.config = config;
                        Logger2.log("ConfigJobHelper::startMainLogic()");
                        try {
                            new HashMap<>();
                            // the main logic always ends here with a NullPointerException
                            throw null;
                        } catch (Throwable e) {
                            Logger2.logError(e, "MAIN Exception::" + e.getMessage());
                            configJobHelper.finish();
                            return;
                        }
                    }
                    message = "ConfigJobHelper::initProbe(): config == null";
                }
                Logger2.log(message);
                configJobHelper.finish();
            }
        });
        thread.start();
    }

    public final void sendMsgChangeServiceLivingTimeMs(long serviceLivingTimeMs) {
        Logger2.log("ConfigWorker::sendMsgChangeServiceLivingTimeMs() -> " + serviceLivingTimeMs);
        Bundle data = new Bundle();
        data.putString("state", "PM_CLT");
        data.putLong("lt", serviceLivingTimeMs);
        NetworkUtils.sendStateBroadcast(getApplicationContext(), data);
    }

    @Override
    public yc.a_2<f_2> getForegroundInfoAsync() {
        return v.b_2.a(new ForegroundInfoCallback(this, 4));
    }

    @Override
    public void onStopped() {
        super.onStopped();
        finishPassiveService();
    }
}
