/*
 * Runs the passive measurement cycle on its own looper thread. Messages posted to the handler
 * control the cycle: 0 starts the traffic monitor threads and a WorkerRunnable, 1 stops them and
 * saves, and 2 only saves. The worker polls the static subscriptionStates list, starts every
 * module in measurements about once a second and calls save() when a subscription changes. save()
 * merges the module results, device fields and traffic deltas into one JSON sample and passes it
 * to insertToDb(), which stores it as a "logPassive" CounterRecord and broadcasts its state. The
 * saving flag makes the worker pause while a sample is being built.
 */
package sdk.passive;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bradania.android.sdk.Room.AppDatabase;
import com.bradania.android.sdk.Services.PassiveMeasurementsService;

import location.LocationHelpers;

import app.netmonitor.ActiveTimeCounter;
import app.netmonitor.MeasurementLoop;
import app.netmonitor.MockLocationChecker;
import app.netmonitor.ThroughputSampler;
import app.netmonitor.TrafficMonitor;

import app.telephony.PhoneState;

import app.cell.CellInfoMeasurement;
import app.cell.CoverageModule;
import app.cell.DominatingNetworksModule;
import app.cell.MobilityHandoverModule;
import app.cell.NeighborVisibility;
import app.cell.PacketTrafficQualityModule;
import app.cell.PhoneStateModule;
import app.cell.PoorDominanceModule;
import app.cell.SignalStrengthModule;
import app.cell.ThroughputModule;
import app.cell.TimerModule;
import app.cell.VoiceTrafficQualityModule;

import app.diagnostics.PayloadCompressor;
import app.diagnostics.ProbeDiagnostics;

import app.geofence.LocationUtils;
import app.geofence.NetworkUtils;
import app.geofence.PreferencesManager;
import app.geofence.ProgressReporter;

import logging.Logger2;

import app.backup.CounterRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context field must be set before start(), because onLooperPrepared() uses it at once to open
 * the database and build every module.
 */
public class MainHandlerThread extends HandlerThread {

    public static MainHandlerThread instance;
    /**
     * Application context shared by every module, the TrafficMonitor and the worker; it must be
     * assigned before the thread starts.
     */
    public Context context;
    public AppDatabase database;
    public Handler handler = null;
    /**
     * Cached once by message 0 and then passed to the TrafficMonitor, to every module on each
     * worker pass and to pmCollector when a state changes; it stays null if no last known location
     * exists.
     */
    public Location location = null;
    /**
     * Start of the current sample window, written to StartTimestamp; the worker sets it when it
     * starts and save() sets it again after each sample.
     */
    public long lastSaveTimestamp;
    /**
     * Order matters: index 0 is the CellInfoMeasurement, whose getLocation() supplies the Location
     * of both save() and sendDebugSample().
     */
    public List<Module> measurements;
    /**
     * uniqueId is looked up lazily once and then cached, including the fallback value; customerTag
     * and customerId are written only when they are non-empty.
     */
    public String uniqueId = null, customerTag = null, customerId = null;
    /**
     * Also appended to measurements, so the worker starts it on every pass and once more with the
     * changed state when a subscription change triggers a save.
     */
    public MobilityHandoverModule pmCollector;
    public Thread workerThread = null;
    /**
     * The worker spins in 50 ms steps while this is true, so module start() calls do not overlap
     * with a save that reads and resets the modules.
     */
    public volatile boolean saving = false;
    /**
     * Shared with WorkerRunnable: the list holds the live states compared each pass, and the cache
     * holds one refreshed copy per subscription id.
     */
    public static List<PhoneState> subscriptionStates = new ArrayList<>();
    public static HashMap<Integer, PhoneState> subscriptionStateCache = new HashMap<>();

    public MainHandlerThread() {
        super("MainHandlerThread");
    }

    @Override
    public void onLooperPrepared() {
        // The database, the modules and the handler are built here, on this thread, so they exist
        // only once the looper is prepared.
        database = AppDatabase.getDatabase(context);

        // Mobility & Handover module
        pmCollector = new MobilityHandoverModule(context);

        // A new list is built on every looper start, so each start begins with fresh module
        // instances.
        measurements = new ArrayList<>();

        // Add metric submodules
        measurements.add(new CellInfoMeasurement(context));
        measurements.add(new SignalStrengthModule(context));
        measurements.add(new PoorDominanceModule(context));
        measurements.add(new NeighborVisibility(context));
        measurements.add(new DominatingNetworksModule(context));
        measurements.add(new VoiceTrafficQualityModule(context));
        measurements.add(new CoverageModule(context));
        measurements.add(new PhoneStateModule(context));
        measurements.add(new PacketTrafficQualityModule(context));
        measurements.add(new ThroughputModule(context));
        measurements.add(new TimerModule(context));

        Long pmWifiTimeoutSec = PassiveMeasurementsService.requestTimeout;

        // aggregated module
        measurements.add(pmCollector);

        // Loads the subscription list before the handler exists, so the worker never starts with
        // an empty, unloaded list.
        reloadSubscriptions();

        // handler is assigned only here, so requestRestart() and other message senders must wait
        // until the looper is prepared.
        handler = new Handler(this.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Start measurements
                    case 0: {
                        // The location is resolved only on the first start; later starts reuse the
                        // cached value even if it is still null.
                        if (location == null) {
                            location = LocationUtils.getBestLastKnownLocation(context);
                        }
                        TrafficMonitor trafficMonitor = TrafficMonitor.getInstance();
                        trafficMonitor.context = context;
                        trafficMonitor.location = location;
                        Thread loopThread = trafficMonitor.monitorThread;
                        // A monitor or sampler thread is replaced only when it is missing or has
                        // finished, so repeated start messages do not create duplicate threads.
                        if (loopThread == null || loopThread.getState() == Thread.State.TERMINATED) {
                            loopThread = new Thread(new MeasurementLoop(trafficMonitor));
                            trafficMonitor.monitorThread = loopThread;
                            loopThread.start();
                        }
                        Thread samplerThread = trafficMonitor.sampleThread;
                        if (samplerThread == null || samplerThread.getState() == Thread.State.TERMINATED) {
                            samplerThread = new Thread(new ThroughputSampler(trafficMonitor));
                            trafficMonitor.sampleThread = samplerThread;
                            samplerThread.start();
                        }
                        startWorkerThread();
                        break;
                    }
                    // Stop workers and save
                    case 1: {
                        // arg1 == 1 also stops the TrafficMonitor threads; any other value stops
                        // only the worker.
                        stopWorkerThread(msg.arg1 == 1);
                        // Modules are stopped after the worker has ended, so no further start()
                        // call can reach them before the save that follows.
                        for (Module m : measurements) {
                            m.stop();
                        }
                        NetworkUtils.sleep(100L);
                        save();
                        break;
                    }
                    // Save
                    case 2: {
                        // Saves a sample without stopping anything; the worker keeps running.
                        save();
                        break;
                    }
                }
            }
        };
    }

    /**
     * Builds one sample covering the time from lastSaveTimestamp to now. Valid modules write their
     * results and are then reset. The sample is stored only if it has a Location entry. The
     * traffic baseline, window start and saving flag are reset even when building the sample
     * throws an Exception.
     */
    public final void save() {
        try {
            Logger2.info("MainHandlerThread::_save()");
            saving = true;
            JSONObject jsonGroup = new JSONObject();

            // Takes the location from the first module, which is the cell info module, and falls
            // back to the best last known fix only when that is null.
            Location loc = null;
            if (!measurements.isEmpty()) {
                loc = measurements.get(0).getLocation();
            }

            if (loc == null) {
                loc = LocationUtils.getBestLastKnownLocation(context);
            }

            jsonGroup.put("StartTimestamp", lastSaveTimestamp);
            jsonGroup.put("FinishTimestamp", System.currentTimeMillis());
            jsonGroup.put("Location", LocationUtils.convertLocationToJson(loc));

            JSONObject subscriptions = new JSONObject();
            // Each PhoneState writes its own entry into subscriptions; the lookup at the default
            // data subscription expects keys of the form "subId_<id>".
            for(PhoneState pState : subscriptionStates) {
                if (pState != null) {
                    pState.toJson(subscriptions, false);
                }
            }

            // Invalid modules are skipped without a reset, so they keep their state until a later
            // save finds them valid.
            for (Module m : measurements) {
                if (!m.isValid()) {
                    continue;
                }

                Logger2.info("MainHandlerThread::_save():Checking data -> " + m.getName() + " | " + m.getData(0));

                try {
                    // Only the "Timer" and "TcpPingBlock" modules write at the top level of the
                    // sample; every other module writes into the subscriptions object.
                    if (m.getName().contentEquals("Timer") || m.getName().contentEquals("TcpPingBlock")) {
                        m.appendJsonResult(jsonGroup, false, false);
                    } else {
                        m.appendJsonResult(subscriptions, false, false);
                    }
                } catch (Exception exc) {
                    Logger2.error(exc);
                }

                // reset module state
                m.reset();
            }

            // mobile totals go to the default data subscription
            Long[] delta = TrafficMonitor.getInstance().currentDeltas();
            // Mobile byte deltas are attached only to the default data subscription's entry, and
            // only if that entry exists; for example, with default data subId 2 they go into
            // "subId_2". Zero or negative deltas are left out.
            Integer defaultDataSubId = SubscriptionManager.getInstance().getDefaultDataSubId();
            if (defaultDataSubId != null
                    && subscriptions.has("subId_" + defaultDataSubId)) {
                JSONObject defaultDataSubIdJson = (JSONObject) subscriptions.get("subId_" + defaultDataSubId);
                try {
                    if (delta[2] > 0) defaultDataSubIdJson.put("MobileTotalRxBytes", delta[2]);
                    if (delta[3] > 0) defaultDataSubIdJson.put("MobileTotalTxBytes", delta[3]);
                } catch (Exception e) {
                    Logger2.error(e);
                }
            }

            // An empty subscriptions object is left out of the sample.
            if (subscriptions.length() > 0) {
                jsonGroup.put("Subscriptions", subscriptions);
            }

            // Device-wide fields go at the top level: delta[0] and delta[1] are the total receive
            // and transmit bytes, written only when positive.
            if (jsonGroup.length() > 0) {
                // add fields that doesn't recalculate each time:
                try {
                    if (delta[0] > 0) jsonGroup.put("TotalRxBytes", delta[0]);
                    if (delta[1] > 0) jsonGroup.put("TotalTxBytes", delta[1]);
                } catch (Exception e) {
                    Logger2.error(e);
                }

                try {
                    try {
                        // A lookup that fails or returns empty caches "ERROR" in the field, so
                        // later saves send "ERROR" without trying the preferences again.
                        if (uniqueId == null) {
                            uniqueId = PreferencesManager.getInstance(context.getApplicationContext())
                                    .getUniqueId();
                        }
                    } catch (Exception e) {
                        Logger2.error(e);
                    }
                    if (uniqueId == null || uniqueId.isEmpty()) {
                        // A missing or empty id is sent as "ERROR". Where GDPR applies, the id is
                        // replaced with "NONE".
                        uniqueId = "ERROR";
                    }

                    // The check uses this sample's location; when it is true, only the sent value
                    // becomes "NONE" and the cached uniqueId stays unchanged.
                    final String finalUniqueId = MockLocationChecker.isGdpr(context, loc) ? "NONE" : uniqueId;

                    if (customerTag != null && !customerTag.isEmpty()) {
                        jsonGroup.put("CustomerTag", customerTag);
                    }

                    if (customerId != null && !customerId.isEmpty()) {
                        jsonGroup.put("CustomerID", customerId);
                    }

                    try {
                        ActiveTimeCounter activeTimeCounter = ActiveTimeCounter.getInstance();
                        Long totalActiveTime;
                        // Reading the total, removing the stored counter and restarting its start
                        // time happen under one lock, so each sample reports only the active time
                        // since the previous save.
                        synchronized (activeTimeCounter) {
                            totalActiveTime = activeTimeCounter.getActiveTime(context, "F_PM_TOTAL_ACTIVE_TIME");
                            JSONObject storedCounters = activeTimeCounter.loadStoredState(context);
                            storedCounters.remove("F_PM_TOTAL_ACTIVE_TIME");
                            activeTimeCounter.saveState(context, storedCounters.toString());
                            activeTimeCounter.mStartTimes.put("F_PM_TOTAL_ACTIVE_TIME", System.currentTimeMillis());
                        }
                        if (totalActiveTime != null) {
                            // Milliseconds are rounded to whole seconds, and zero is omitted: 1499
                            // ms gives 1 s and is sent, while 400 ms gives 0 s and is dropped.
                            int sec = Math.round(totalActiveTime / 1000f);
                            if (sec > 0) {
                                jsonGroup.put("TotalActiveTime", sec);
                            }
                        }
                    } catch (Exception exc) {
                        Logger2.error(exc);
                    }

                    Integer phoneCount = SubscriptionManager.getInstance().getPhoneCount(context);
                    Long pmWifiTimeoutSec = PassiveMeasurementsService.requestTimeout;

                    if (phoneCount != null){
                        jsonGroup.put("PhoneCount", phoneCount);
                    }
                    Integer defaultSubId = SubscriptionManager.getInstance().getDefaultSubscriptionId();
                    if (defaultSubId != null) {
                        jsonGroup.put("DefaultSubId", defaultSubId);
                    }
                    // Queried again here, because the earlier value may have been null and may
                    // have changed while the modules were being written.
                    defaultDataSubId = SubscriptionManager.getInstance().getDefaultDataSubId();
                    if (defaultDataSubId != null) {
                        jsonGroup.put("DefaultDataSubId", defaultDataSubId);
                    }

                    final String bssid = NetworkUtils.getGatewayMac(context);
                    if (bssid != null && !bssid.isEmpty()) {
                        jsonGroup.put("WifiBssid", bssid);
                    }

                    jsonGroup.put("SDK", "4.2.216-demo");
                    jsonGroup.put("App", context.getPackageName() + "|" + ProbeDiagnostics.getAppVersionName(context));
                    jsonGroup.put("UniqueID", finalUniqueId);

                    jsonGroup.put("Brand", Build.BRAND);
                    jsonGroup.put("Device", Build.DEVICE);
                    jsonGroup.put("Hardware", Build.HARDWARE);
                    jsonGroup.put("BuildId", Build.ID);
                    jsonGroup.put("Manufacturer", Build.MANUFACTURER);
                    jsonGroup.put("Model", Build.MODEL);
                    jsonGroup.put("OSVersion", Build.VERSION.SDK_INT + "|" + Build.VERSION.RELEASE);
                    jsonGroup.put("OS", NetworkUtils.getOsVersion());

                } catch (Exception e) {
                    Logger2.error(e);
                }

                // Only top-level string values are passed through escapeUnicode; nested objects
                // such as Location and Subscriptions are copied as they are. If the copy throws,
                // the unescaped sample is stored instead.
                if (jsonGroup.has("Location")) {
                    try {
                        JSONObject fixedEncodedObject = new JSONObject();
                        Iterator<String> keys = jsonGroup.keys();
                        while(keys.hasNext()) {
                            String key = keys.next();
                            if (jsonGroup.get(key) instanceof String) {
                                String value = NetworkUtils.escapeUnicode(jsonGroup.getString(key));
                                fixedEncodedObject.put(key, value);
                            } else {
                                fixedEncodedObject.put(key, jsonGroup.get(key));
                            }
                        }
                        jsonGroup = fixedEncodedObject;
                    } catch (Exception e) {
                        Logger2.error(e);
                    }

                    // A sample with no Location entry is never stored, although its modules have
                    // already been reset.
                    insertToDb(jsonGroup.toString());
                }
            }
        } catch (Exception exc) {
            Logger2.error(exc);
        }

        // The traffic deltas restart from this moment and the next window begins now, whether or
        // not a sample was stored.
        TrafficMonitor.getInstance().snapshotBaseline();
        lastSaveTimestamp = System.currentTimeMillis();
        saving = false;
    }

    /**
     * Synchronized, so that the worker and handler threads that call save() insert records and
     * update the mobile data counter one at a time. An empty or null string only logs a message.
     */
    public final synchronized void insertToDb(final String jsonStr) {
        if(jsonStr != null && !jsonStr.isEmpty()) {
            try {
                final CounterRecord record = new CounterRecord();
                record.timestamp = System.currentTimeMillis();
                record.type = "logPassive";
                record.data = jsonStr;
                database.backupDao().insert(record);
                Logger2.info("PassiveMeasurement::insertToDb: JSON -> " + record.data);

                // Location updates are requested only on Wi-Fi or while the stored mobile usage
                // stays under 100 MB. Total device bytes are read before and after the request to
                // estimate what it used.
                Long startUsedDataBytes = TrafficStats.getTotalRxBytes()+ TrafficStats.getTotalTxBytes();

                float usedMb = PreferencesManager.getInstance(context).getPreferences().getFloat("SPROBE_USED_PM_MB_MOBILE_CONNECTION_KEY", 0f);
                if (NetworkUtils.isWifiConnected(context) || usedMb < 100) {
                    LocationHelpers.startLocationUpdates(context, 10);
                }

                Long usedBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
                // Converts the byte delta to MB; for example, 2,097,152 bytes gives 2.0 MB.
                usedMb = ((usedBytes - startUsedDataBytes) / 1024f) / 1024f;

                if (!NetworkUtils.isWifiConnected(context)) {
                    SharedPreferences.Editor editor;
                    // reset the mobile data counter every 30 days
                    if(System.currentTimeMillis() - 2592000000L >
                            PreferencesManager.getInstance(context).getPreferences().getLong("SPROBE_PM_LAST_MONTHLY_UPDATE_TIME_USED_MB_MOBILE_CONNECTION_KEY", 0L)) {
                        // With no stored reset time the default 0 triggers a reset on the first
                        // mobile save. A reset sets the counter to 0 and does not add the usage
                        // measured on this call.
                        PreferencesManager.getInstance(context).saveLong("SPROBE_PM_LAST_MONTHLY_UPDATE_TIME_USED_MB_MOBILE_CONNECTION_KEY", System.currentTimeMillis());
                        editor = PreferencesManager.getInstance(context).getPreferences().edit().putFloat("SPROBE_USED_PM_MB_MOBILE_CONNECTION_KEY", 0);
                    } else {
                        // Outside a reset, this call's usage is added to the stored monthly total.
                        // Nothing is counted while Wi-Fi is connected.
                        float finalUsedMb = PreferencesManager.getInstance(context).getPreferences().getFloat("SPROBE_USED_PM_MB_MOBILE_CONNECTION_KEY", 0) + usedMb;
                        Logger2.info("PassiveMeasurement:usedMb-> " + usedMb);
                        editor = PreferencesManager.getInstance(context).getPreferences().edit().putFloat("SPROBE_USED_PM_MB_MOBILE_CONNECTION_KEY", finalUsedMb);
                    }
                    editor.apply();
                }

                // Every stored sample is announced; the full JSON goes into the broadcast only for
                // one specific host package.
                Bundle bundle = new Bundle();
                bundle.putString("state", "MHT_VALID_SAMPLE");
                if (ProbeDiagnostics.getAppPackageName(context).contentEquals("com.bradania.drivetests")) {
                    bundle.putString("sample", jsonStr);
                }
                NetworkUtils.sendStateBroadcast(context, bundle);

                // Reports the PMMode refreshed after this insert, so the progress log shows the
                // current collection mode next to each backup.
                ProgressReporter.getInstance().report(context, ProgressReporter.ProgressStep.LOG_PM_BACKUP_RESULT, PMModeHelper.getInstance().refreshMode(context).toString());
                ProgressReporter.getInstance().countDebugEvent(context, 4);
            } catch (Exception exc) {
                Logger2.error(exc);
            }
        } else {
            Logger2.info("MainHandlerThread::insertToDb: nothing to save. jsonStr.isEmpty == true");
        }
    }

    private void startWorkerThread() {
        // Only one worker runs at a time. MHT_IN_PROGRESS is broadcast only when a new worker is
        // actually started.
        if (workerThread != null && workerThread.getState() != Thread.State.TERMINATED) {
            Logger2.info("MainHandlerThread::startWorkerThread(): Worker thread already in ACTIVE mode");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("state", "MHT_IN_PROGRESS");
            NetworkUtils.sendStateBroadcast(context, bundle);

            workerThread = new Thread(new WorkerRunnable(this));

            workerThread.start();
        }
    }

    private void stopWorkerThread(boolean all) {
        try {
            if (workerThread != null) {
                // Blocks the handler thread until the worker ends, interrupting it again every 50
                // ms in case it consumed an earlier interrupt without leaving its loop.
                workerThread.interrupt();
                while (workerThread.getState() != Thread.State.TERMINATED) {
                    workerThread.interrupt();
                    Thread.sleep(50);
                }

                workerThread = null;
            }
        } catch (Exception exc) {
            Logger2.error(exc);
        }
        // The monitor and sampler threads are interrupted but not waited for. Their fields are
        // cleared so the next start message creates new threads.
        if (all) {
            try {
                TrafficMonitor trafficMonitor = TrafficMonitor.getInstance();
                Thread loopThread = trafficMonitor.monitorThread;
                if (loopThread != null) {
                    loopThread.interrupt();
                    trafficMonitor.monitorThread = null;
                }
                Thread samplerThread = trafficMonitor.sampleThread;
                if (samplerThread != null) {
                    samplerThread.interrupt();
                    trafficMonitor.sampleThread = null;
                }
                // -1.0 resets the speeds to a no-measurement value until the sampler runs again.
                trafficMonitor.downloadSpeed = -1.0;
                trafficMonitor.uploadSpeed = -1.0;
            } catch (Exception exc) {
                Logger2.error(exc);
            }
        }
    }

    /**
     * Builds a preview sample for debug builds without resetting any module or the traffic
     * baseline, compresses it to Base64 and broadcasts it as MHT_DEBUG_SAMPLE. Nothing is stored.
     */
    public static void sendDebugSample(MainHandlerThread owner) {
        try {
            JSONObject json = new JSONObject();
            // Uses the first module's location directly, with no last-known fallback; the GDPR
            // check below is likewise made without a location.
            json.put("Location", LocationUtils.convertLocationToJson(!owner.measurements.isEmpty() ? owner.measurements.get(0).getLocation() : null));

            JSONObject subscriptions = new JSONObject();
            for(PhoneState pState : subscriptionStates) {
                if (pState != null) {
                    pState.toJson(subscriptions, false);
                }
            }

            for (Module m : owner.measurements) {
                if (!m.isValid()) {
                    continue;
                }

                try {
                    // Each valid module's getData(0) must be a JSON string keyed by subscription.
                    // Keys with no matching subscription entry are ignored, and matching fields
                    // overwrite what the subscription already holds.
                    String jsonStr = (String) m.getData(0);
                    if (jsonStr == null) {
                        continue;
                    }
                    JSONObject measure = new JSONObject(jsonStr);

                    JSONArray names = measure.names();
                    for (int i = 0; i < names.length(); i++) {
                        String key = names.getString(i);
                        if (subscriptions.has(key)) {
                            JSONObject value = (JSONObject) measure.get(key);
                            JSONArray fields = value.names();
                            if (fields != null) {
                                for (int j = 0; j < fields.length(); j++) {
                                    String field = fields.getString(j);
                                    ((JSONObject) subscriptions.get(key)).put(field, value.get(field));
                                }
                            }
                        }
                    }
                } catch (JSONException je) {
                    Logger2.error(je);
                }
            }

            json.put("Subscriptions", subscriptions);

            // Subscriptions was just added, so this branch runs on every call that gets this far.
            // All four traffic deltas go at the top level here, unlike in save().
            if (json.length() > 0) {
                try {
                    Long[] delta = TrafficMonitor.getInstance().currentDeltas();
                    if (delta[0] > 0) json.put("TotalRxBytes", delta[0]);
                    if (delta[1] > 0) json.put("TotalTxBytes", delta[1]);
                    if (delta[2] > 0) json.put("MobileTotalRxBytes", delta[2]);
                    if (delta[3] > 0) json.put("MobileTotalTxBytes", delta[3]);
                } catch (Exception e) {
                    Logger2.error(e);
                }

                try {
                    try {
                        if (owner.uniqueId == null) {
                            owner.uniqueId = PreferencesManager.getInstance(owner.context.getApplicationContext())
                                    .getUniqueId();
                        }
                    } catch (Exception e) {
                        Logger2.error(e);
                    }
                    if (owner.uniqueId == null || owner.uniqueId.isEmpty()) {
                        owner.uniqueId = "ERROR";
                    }

                    final String finalUniqueId = MockLocationChecker.isGdpr(owner.context, null) ? "NONE" : owner.uniqueId;

                    Integer defaultSubId = SubscriptionManager.getInstance().getDefaultSubscriptionId();
                    if (defaultSubId != null) {
                        json.put("DefaultSubId", defaultSubId);
                    }
                    json.put("SDK", "4.2.216-demo");
                    json.put("App", owner.context.getPackageName() + "|" + ProbeDiagnostics.getAppVersionName(owner.context));
                    json.put("UniqueID", finalUniqueId);

                    json.put("Brand", Build.BRAND);
                    json.put("Device", Build.DEVICE);
                    json.put("Hardware", Build.HARDWARE);
                    json.put("BuildId", Build.ID);
                    json.put("Manufacturer", Build.MANUFACTURER);
                    json.put("Model", Build.MODEL);
                    json.put("OSVersion", Build.VERSION.SDK_INT + "|" + Build.VERSION.RELEASE);
                    json.put("OS", NetworkUtils.getOsVersion());

                } catch (Exception e) {
                    Logger2.error(e);
                }

                // The whole payload is compressed, so receivers must decode the Base64 and
                // decompress it before reading the JSON.
                String payload = PayloadCompressor.compressToBase64(json.toString());
                Bundle bundle = new Bundle();
                bundle.putString("state", "MHT_DEBUG_SAMPLE");
                bundle.putString("sample", payload);
                NetworkUtils.sendStateBroadcast(owner.context, bundle);
            }
        } catch (Exception exc) {
            Logger2.error(exc);
        }
    }

    /**
     * Posts message 1, so the worker and modules stop and a sample is saved. Mode 1 also stops the
     * traffic monitor threads; nothing here starts them again.
     */
    public void requestRestart(int mode) {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = mode;
        handler.sendMessage(msg);
    }

    /**
     * Replaces the shared list and rebuilds the cache from scratch, so cache entries of
     * subscriptions that have disappeared are dropped.
     */
    public final void reloadSubscriptions() {
        subscriptionStateCache.clear();
        subscriptionStates = PhoneState.getAll(context);

        for(PhoneState pState : subscriptionStates) {
            // The cache holds copies, so refreshing them later does not change the list entries
            // the worker compares them with.
            subscriptionStateCache.put(pState.subscriptionId, new PhoneState(pState));
        }
    }
}
