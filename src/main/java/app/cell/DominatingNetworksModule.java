/*
 * Counts phone-state samples per subscription into buckets that pair a radio family
 * (GSM/EDGE/GPRS, UMTS, HSPA, HSPAP, LTE, 5G, Wi-Fi) with whether a call is active and whether
 * mobile data is connected. start copies the location, makes sure a HandlerThread is running and
 * posts a task that classifies each PhoneState, creating a subscription's AccessCounters the first
 * time its id appears. getData renders the counters as a JSON string or a map of string maps.
 * appendJsonResult merges them into a caller's JSONObject, optionally with time window and
 * location, and then closes the window. Counters persist until reset, and the counting task and
 * the reading methods share the module's monitor.
 */
package app.cell;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.geofence.LocationUtils;
import app.geofence.NetworkUtils;
import app.telephony.PhoneState;
import sdk.passive.Module;
import sdk.passive.SubscriptionManager;
import logging.Logger2;

/**
 * Collects, per subscription, how many samples fell into each radio family and activity mix.
 * Samples are posted by start and counted on a background HandlerThread. They are reported
 * through getData and appendJsonResult.
 */
public class DominatingNetworksModule implements Module {
    /**
     * Application context taken from the constructor argument; the counting task passes it to
     * NetworkUtils.isWifiConnected for each sample.
     */
    public Context context;
    /**
     * Copy of the latest non-null location given to start; a null location in start keeps the
     * previous one. isValid needs it non-null, and appendJsonResult posts it when asked.
     */
    public Location location = null;
    /**
     * Both timestamps use -1 to mean "no window open". The first counted sample sets
     * startTimestamp, and appendJsonResult and reset put both back to -1.
     */
    public volatile long startTimestamp = -1;
    /**
     * Holds a real value only inside appendJsonResult, between its clock read and the clearing at
     * its end.
     */
    public volatile long finishTimestamp = -1;
    /**
     * Counters keyed by subscription id. The counting task adds an entry the first time an id
     * appears, and only reset removes entries; appendJsonResult leaves them in place, so counts
     * keep growing across reports.
     */
    public HashMap<Integer, AccessCounters> countersBySubId;
    /**
     * Created lazily by start, and created again if a stop() has let it terminate.
     */
    public HandlerThread handlerThread;

    /**
     * Stores the application context of the given context; counters start empty and no worker
     * thread exists until the first start.
     */
    public DominatingNetworksModule(Context context) {
        this.context = context.getApplicationContext();
        this.startTimestamp = -1;
        this.finishTimestamp = -1;
        this.countersBySubId = new HashMap<>();
        this.countersBySubId.clear();
    }

    /**
     * True only when some subscription has a non-null AccessCounters with a nonzero counter and a
     * location is stored. The loop returns at the first subscription with counts, so from there
     * the answer is just whether location is set. Subscriptions whose counters are all zero, such
     * as ones whose samples were all skipped as unavailable, are passed over, and an empty map
     * gives false.
     */
    @Override
    public synchronized boolean isValid() {
        for (Integer i : countersBySubId.keySet()) {
            AccessCounters counters = countersBySubId.get(i);
            if (counters == null || !counters.isValid())
                continue;
            return location != null;
        }
        return false;
    }

    /**
     * Chooses an output form by type: 0 gives a JSON string of only the nonzero counters, 1 a map
     * of string maps with the same nonzero rule, 2 a JSON string with all 26 counters including
     * zeros; any other type gives null. Each subscription sits under the key subId_ plus its id,
     * and no form carries timestamps or location. Unlike appendJsonResult it neither checks
     * isValid nor touches the timestamps.
     */
    @Override
    public synchronized Object getData(int type) {
        // Zero counters add no key, so a subscription whose samples were all skipped still
        // appears, but as an empty object.
        if (type == 0) {
            String results = null;
            JSONObject json = new JSONObject();

            try {
                for (Integer i : countersBySubId.keySet()) {
                    AccessCounters counters = countersBySubId.get(i);
                    // A null entry is skipped rather than written as an empty object.
                    if (counters == null)
                        continue;
                    JSONObject jsonSubId = new JSONObject();

                    if (counters.gsmIdle != 0)
                        jsonSubId.put("access_netw_gsm_idle", counters.gsmIdle);
                    if (counters.gsmVoice != 0)
                        jsonSubId.put("access_netw_gsm_voice", counters.gsmVoice);
                    if (counters.gsmData != 0)
                        jsonSubId.put("access_netw_gsm_data", counters.gsmData);
                    if (counters.threeGIdle != 0)
                        jsonSubId.put("access_netw_3g_idle", counters.threeGIdle);
                    if (counters.threeGVoice != 0)
                        jsonSubId.put("access_netw_3g_voice", counters.threeGVoice);
                    if (counters.threeGData != 0)
                        jsonSubId.put("access_netw_3g_data", counters.threeGData);
                    if (counters.hspaIdle != 0)
                        jsonSubId.put("access_netw_hspa_idle", counters.hspaIdle);
                    if (counters.hspaVoice != 0)
                        jsonSubId.put("access_netw_hspa_voice", counters.hspaVoice);
                    if (counters.hspaData != 0)
                        jsonSubId.put("access_netw_hspa_data", counters.hspaData);
                    if (counters.hspaPlusIdle != 0)
                        jsonSubId.put("access_netw_hspap_idle", counters.hspaPlusIdle);
                    if (counters.hspaPlusVoice != 0)
                        jsonSubId.put("access_netw_hspap_voice", counters.hspaPlusVoice);
                    if (counters.hspaPlusData != 0)
                        jsonSubId.put("access_netw_hspap_data", counters.hspaPlusData);
                    if (counters.lteIdle != 0)
                        jsonSubId.put("access_netw_lte_idle", counters.lteIdle);
                    if (counters.lteVoice != 0)
                        jsonSubId.put("access_netw_lte_voice", counters.lteVoice);
                    if (counters.lteData != 0)
                        jsonSubId.put("access_netw_lte_data", counters.lteData);
                    if (counters.wifiIdle != 0)
                        jsonSubId.put("access_netw_wifi_idle", counters.wifiIdle);
                    if (counters.wifiData != 0)
                        jsonSubId.put("access_netw_wifi_data", counters.wifiData);
                    if (counters.fiveGIdle != 0)
                        jsonSubId.put("access_netw_5g_idle", counters.fiveGIdle);
                    if (counters.fiveGVoice != 0)
                        jsonSubId.put("access_netw_5g_voice", counters.fiveGVoice);
                    if (counters.fiveGData != 0)
                        jsonSubId.put("access_netw_5g_data", counters.fiveGData);
                    if (counters.lteVoiceAndData != 0)
                        jsonSubId.put("access_netw_lte_voice_and_data", counters.lteVoiceAndData);
                    if (counters.hspaPlusVoiceAndData != 0)
                        jsonSubId.put("access_netw_hspap_voice_and_data", counters.hspaPlusVoiceAndData);
                    if (counters.hspaVoiceAndData != 0)
                        jsonSubId.put("access_netw_hspa_voice_and_data", counters.hspaVoiceAndData);
                    if (counters.fiveGVoiceAndData != 0)
                        jsonSubId.put("access_netw_5g_voice_and_data", counters.fiveGVoiceAndData);
                    if (counters.threeGVoiceAndData != 0)
                        jsonSubId.put("access_netw_3g_voice_and_data", counters.threeGVoiceAndData);
                    if (counters.gsmVoiceAndData != 0)
                        jsonSubId.put("access_netw_gsm_voice_and_data", counters.gsmVoiceAndData);

                    // Example: subscription 1 with lteData 5, wifiIdle 2 and all else zero yields
                    // {"subId_1":{"access_netw_lte_data":5,"access_netw_wifi_idle":2}}, with key
                    // order not fixed.
                    json.put("subId_"+i.toString(), jsonSubId);
                }
            } catch (Exception e) {
                // Any failure discards the whole object, so the caller gets null rather than a
                // partial result.
                json = null;
            }

            if (json != null)
                results = json.toString();

            return results;

        } else if (type == 1) {
            // Same keys and nonzero rule as type 0, but each value is a decimal string; lteData 5
            // becomes "5".
            Object results = null;
            HashMap<String, Map<String, String>> map = new HashMap<>();

            try {
                for (Integer i : countersBySubId.keySet()) {
                    AccessCounters counters = countersBySubId.get(i);
                    if (counters == null)
                        continue;
                    Map<String, String> mapSubId = new HashMap<>();

                    if (counters.gsmIdle != 0)
                        mapSubId.put("access_netw_gsm_idle", String.valueOf(counters.gsmIdle));
                    if (counters.gsmVoice != 0)
                        mapSubId.put("access_netw_gsm_voice", String.valueOf(counters.gsmVoice));
                    if (counters.gsmData != 0)
                        mapSubId.put("access_netw_gsm_data", String.valueOf(counters.gsmData));
                    if (counters.threeGIdle != 0)
                        mapSubId.put("access_netw_3g_idle", String.valueOf(counters.threeGIdle));
                    if (counters.threeGVoice != 0)
                        mapSubId.put("access_netw_3g_voice", String.valueOf(counters.threeGVoice));
                    if (counters.threeGData != 0)
                        mapSubId.put("access_netw_3g_data", String.valueOf(counters.threeGData));
                    if (counters.hspaIdle != 0)
                        mapSubId.put("access_netw_hspa_idle", String.valueOf(counters.hspaIdle));
                    if (counters.hspaVoice != 0)
                        mapSubId.put("access_netw_hspa_voice", String.valueOf(counters.hspaVoice));
                    if (counters.hspaData != 0)
                        mapSubId.put("access_netw_hspa_data", String.valueOf(counters.hspaData));
                    if (counters.hspaPlusIdle != 0)
                        mapSubId.put("access_netw_hspap_idle", String.valueOf(counters.hspaPlusIdle));
                    if (counters.hspaPlusVoice != 0)
                        mapSubId.put("access_netw_hspap_voice", String.valueOf(counters.hspaPlusVoice));
                    if (counters.hspaPlusData != 0)
                        mapSubId.put("access_netw_hspap_data", String.valueOf(counters.hspaPlusData));
                    if (counters.lteIdle != 0)
                        mapSubId.put("access_netw_lte_idle", String.valueOf(counters.lteIdle));
                    if (counters.lteVoice != 0)
                        mapSubId.put("access_netw_lte_voice", String.valueOf(counters.lteVoice));
                    if (counters.lteData != 0)
                        mapSubId.put("access_netw_lte_data", String.valueOf(counters.lteData));
                    if (counters.wifiIdle != 0)
                        mapSubId.put("access_netw_wifi_idle", String.valueOf(counters.wifiIdle));
                    if (counters.wifiData != 0)
                        mapSubId.put("access_netw_wifi_data", String.valueOf(counters.wifiData));
                    if (counters.fiveGIdle != 0)
                        mapSubId.put("access_netw_5g_idle", String.valueOf(counters.fiveGIdle));
                    if (counters.fiveGVoice != 0)
                        mapSubId.put("access_netw_5g_voice", String.valueOf(counters.fiveGVoice));
                    if (counters.fiveGData != 0)
                        mapSubId.put("access_netw_5g_data", String.valueOf(counters.fiveGData));
                    if (counters.lteVoiceAndData != 0)
                        mapSubId.put("access_netw_lte_voice_and_data", String.valueOf(counters.lteVoiceAndData));
                    if (counters.hspaPlusVoiceAndData != 0)
                        mapSubId.put("access_netw_hspap_voice_and_data", String.valueOf(counters.hspaPlusVoiceAndData));
                    if (counters.hspaVoiceAndData != 0)
                        mapSubId.put("access_netw_hspa_voice_and_data", String.valueOf(counters.hspaVoiceAndData));
                    if (counters.fiveGVoiceAndData != 0)
                        mapSubId.put("access_netw_5g_voice_and_data", String.valueOf(counters.fiveGVoiceAndData));
                    if (counters.threeGVoiceAndData != 0)
                        mapSubId.put("access_netw_3g_voice_and_data", String.valueOf(counters.threeGVoiceAndData));
                    if (counters.gsmVoiceAndData != 0)
                        mapSubId.put("access_netw_gsm_voice_and_data", String.valueOf(counters.gsmVoiceAndData));

                    map.put("subId_" + i.toString(), mapSubId);
                }
            } catch (Exception e) {
                // Unlike the JSON forms, a failure here is only logged and the map built so far is
                // still returned, so type 1 never yields null.
                Logger2.logException(e);
            }
            results = map;

            return results;

        } else if (type == 2) {
            // Every counter is written even when zero, so each subscription object holds the same
            // 26 keys; a subscription with only lteData 5 gives access_netw_lte_data 5 and 25
            // zeros.
            String results = null;
            JSONObject json = new JSONObject();

            try {
                for (Integer i : countersBySubId.keySet()) {
                    AccessCounters counters = countersBySubId.get(i);
                    if (counters == null)
                        continue;
                    JSONObject jsonSubId = new JSONObject();

                    jsonSubId.put("access_netw_gsm_idle", counters.gsmIdle);
                    jsonSubId.put("access_netw_gsm_voice", counters.gsmVoice);
                    jsonSubId.put("access_netw_gsm_data", counters.gsmData);
                    jsonSubId.put("access_netw_3g_idle", counters.threeGIdle);
                    jsonSubId.put("access_netw_3g_voice", counters.threeGVoice);
                    jsonSubId.put("access_netw_3g_data", counters.threeGData);
                    jsonSubId.put("access_netw_hspa_idle", counters.hspaIdle);
                    jsonSubId.put("access_netw_hspa_voice", counters.hspaVoice);
                    jsonSubId.put("access_netw_hspa_data", counters.hspaData);
                    jsonSubId.put("access_netw_hspap_idle", counters.hspaPlusIdle);
                    jsonSubId.put("access_netw_hspap_voice", counters.hspaPlusVoice);
                    jsonSubId.put("access_netw_hspap_data", counters.hspaPlusData);
                    jsonSubId.put("access_netw_lte_idle", counters.lteIdle);
                    jsonSubId.put("access_netw_lte_voice", counters.lteVoice);
                    jsonSubId.put("access_netw_lte_data", counters.lteData);
                    jsonSubId.put("access_netw_wifi_idle", counters.wifiIdle);
                    jsonSubId.put("access_netw_wifi_data", counters.wifiData);
                    jsonSubId.put("access_netw_5g_idle", counters.fiveGIdle);
                    jsonSubId.put("access_netw_5g_voice", counters.fiveGVoice);
                    jsonSubId.put("access_netw_5g_data", counters.fiveGData);
                    jsonSubId.put("access_netw_lte_voice_and_data", counters.lteVoiceAndData);
                    jsonSubId.put("access_netw_hspap_voice_and_data", counters.hspaPlusVoiceAndData);
                    jsonSubId.put("access_netw_hspa_voice_and_data", counters.hspaVoiceAndData);
                    jsonSubId.put("access_netw_5g_voice_and_data", counters.fiveGVoiceAndData);
                    jsonSubId.put("access_netw_3g_voice_and_data", counters.threeGVoiceAndData);
                    jsonSubId.put("access_netw_gsm_voice_and_data", counters.gsmVoiceAndData);

                    json.put("subId_"+i.toString(), jsonSubId);
                }
            } catch (Exception e) {
                // As in type 0, a failure yields null rather than partial JSON.
                json = null;
            }

            if (json != null)
                results = json.toString();

            return results;
        }
        return null;
    }

    /**
     * Merges the counters into the caller's JSONObject and closes the current time window. When
     * isValid fails, meaning no nonzero counter or no location, it returns at once and leaves the
     * timestamps as they are. Counters are not cleared, so the next report repeats these counts
     * plus any new ones; only reset empties them.
     */
    @Override
    public synchronized void appendJsonResult(JSONObject json, boolean postLocation, boolean postTimeInterval) {
        Logger2.log("DominatingNetworksModule::getJsonResult()");

        if (!this.isValid()) {
            Logger2.log("DominatingNetworksModule::getJsonResult: INVALID result");
            return;
        }
        // The finish time is the moment of reporting, not the time of the last counted sample.
        this.finishTimestamp = System.currentTimeMillis();

        try {
            for (Integer i : countersBySubId.keySet()) {
                AccessCounters counters = countersBySubId.get(i);
                if (counters == null)
                    continue;

                // An existing subId_ entry in the caller's JSON is reused, so keys already there
                // for that subscription are kept and matching counter keys are overwritten. If the
                // existing value is not a JSONObject the cast below throws, the catch logs it and
                // the remaining subscriptions are not written.
                if (!json.has("subId_" + i))
                    json.put("subId_" + i, new JSONObject());

                JSONObject jsonSubId = (JSONObject)json.get("subId_" + i);

                // Same nonzero rule as getData type 0; a zero counter adds no key, so a key
                // already present in the merged object under that name stays as it was.
                if (counters.gsmIdle != 0)
                    jsonSubId.put("access_netw_gsm_idle", counters.gsmIdle);
                if (counters.gsmVoice != 0)
                    jsonSubId.put("access_netw_gsm_voice", counters.gsmVoice);
                if (counters.gsmData != 0)
                    jsonSubId.put("access_netw_gsm_data", counters.gsmData);
                if (counters.threeGIdle != 0)
                    jsonSubId.put("access_netw_3g_idle", counters.threeGIdle);
                if (counters.threeGVoice != 0)
                    jsonSubId.put("access_netw_3g_voice", counters.threeGVoice);
                if (counters.threeGData != 0)
                    jsonSubId.put("access_netw_3g_data", counters.threeGData);
                if (counters.hspaIdle != 0)
                    jsonSubId.put("access_netw_hspa_idle", counters.hspaIdle);
                if (counters.hspaVoice != 0)
                    jsonSubId.put("access_netw_hspa_voice", counters.hspaVoice);
                if (counters.hspaData != 0)
                    jsonSubId.put("access_netw_hspa_data", counters.hspaData);
                if (counters.hspaPlusIdle != 0)
                    jsonSubId.put("access_netw_hspap_idle", counters.hspaPlusIdle);
                if (counters.hspaPlusVoice != 0)
                    jsonSubId.put("access_netw_hspap_voice", counters.hspaPlusVoice);
                if (counters.hspaPlusData != 0)
                    jsonSubId.put("access_netw_hspap_data", counters.hspaPlusData);
                if (counters.lteIdle != 0)
                    jsonSubId.put("access_netw_lte_idle", counters.lteIdle);
                if (counters.lteVoice != 0)
                    jsonSubId.put("access_netw_lte_voice", counters.lteVoice);
                if (counters.lteData != 0)
                    jsonSubId.put("access_netw_lte_data", counters.lteData);
                if (counters.wifiIdle != 0)
                    jsonSubId.put("access_netw_wifi_idle", counters.wifiIdle);
                if (counters.wifiData != 0)
                    jsonSubId.put("access_netw_wifi_data", counters.wifiData);
                if (counters.fiveGIdle != 0)
                    jsonSubId.put("access_netw_5g_idle", counters.fiveGIdle);
                if (counters.fiveGVoice != 0)
                    jsonSubId.put("access_netw_5g_voice", counters.fiveGVoice);
                if (counters.fiveGData != 0)
                    jsonSubId.put("access_netw_5g_data", counters.fiveGData);
                if (counters.lteVoiceAndData != 0)
                    jsonSubId.put("access_netw_lte_voice_and_data", counters.lteVoiceAndData);
                if (counters.hspaPlusVoiceAndData != 0)
                    jsonSubId.put("access_netw_hspap_voice_and_data", counters.hspaPlusVoiceAndData);
                if (counters.hspaVoiceAndData != 0)
                    jsonSubId.put("access_netw_hspa_voice_and_data", counters.hspaVoiceAndData);
                if (counters.fiveGVoiceAndData != 0)
                    jsonSubId.put("access_netw_5g_voice_and_data", counters.fiveGVoiceAndData);
                if (counters.threeGVoiceAndData!= 0)
                    jsonSubId.put("access_netw_3g_voice_and_data", counters.threeGVoiceAndData);
                if (counters.gsmVoiceAndData != 0)
                    jsonSubId.put("access_netw_gsm_voice_and_data", counters.gsmVoiceAndData);
                // Both timestamps go into each subscription object, so all subscriptions share one
                // window. Because the window closes after every append while counters persist, a
                // later append with no sample counted in between posts StartTimestamp as -1.
                if (postTimeInterval) {

                    jsonSubId.put("StartTimestamp", this.startTimestamp);
                    jsonSubId.put("FinishTimestamp", this.finishTimestamp);
                }
                // The same stored location is written under every subscription; it is non-null
                // here because isValid checked it.
                if (postLocation)
                    jsonSubId.put("Location", LocationUtils.convertLocationToJson(this.location));
            }
        } catch (Exception e) {
            // Logged only; the timestamps are still cleared below, so a failed append also closes
            // the window.
            Logger2.logException(e);
        }

        // Reopens the window: the next counted sample sets a new startTimestamp.
        this.startTimestamp = -1;
        this.finishTimestamp = -1;
    }


    @Override
    public String getName() {
        // The same text names the worker thread created in start.
        return "DominatingNetworks";
    }

    @Override
    public void stop() {
        // Quits the worker's looper, and tasks still queued are dropped without running, so their
        // samples are never counted. Counters, timestamps and location are kept, and once the
        // thread has ended a later start makes a new one.
        if (handlerThread != null)
            handlerThread.quit();
    }

    @Override
    public synchronized void reset() {
        // Clears the counts and the window together, so isValid is false until new samples are
        // counted; the stored location stays.
        this.startTimestamp = -1;
        this.finishTimestamp = -1;
        countersBySubId.clear();
    }

    @Override
    public Location getLocation() {
        // Returns the stored copy itself, or null if start has never received a location.
        return this.location;
    }

    /**
     * Queues one batch of PhoneState samples for counting on the worker thread and returns without
     * waiting. A null array is logged and ignored before any thread is made; an empty array still
     * posts a task, which opens the window but counts nothing.
     */
    @Override
    public void start(Location location, final PhoneState... states) {
        if (states == null) {
            Logger2.log("@ DominatingNetworksModule::start(): pState == null");
            return;
        }
        // Also covers a thread ended by stop: once a quit HandlerThread finishes it is TERMINATED,
        // and a fresh one is started.
        if ((handlerThread == null) || (handlerThread.getState() == Thread.State.TERMINATED)) {
            handlerThread = new HandlerThread("DominatingNetworks");
            handlerThread.start();
        }
        // A copy is stored, so later changes to the caller's Location object do not alter what is
        // reported.
        if (location != null)
            this.location = new Location(location);

        // Each call makes a new Handler on the same looper, so batches are counted one at a time
        // in the order start was called.
        new Handler(handlerThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Takes the same monitor as the synchronized reading methods, so getData and
                // appendJsonResult never see a batch half counted.
                synchronized (DominatingNetworksModule.this) {
                // Only the first sample of a window sets the start. Later samples leave it alone
                // until appendJsonResult or reset clears it back to -1.
                if (startTimestamp == -1)
                    startTimestamp = System.currentTimeMillis();

                try {
                    for (PhoneState state : states) {
                        // The entry is created before the availability check below, so a
                        // subscription whose every sample is unavailable still gets an all-zero
                        // AccessCounters: it shows as an empty object in getData type 0 and as
                        // zeros in type 2, but never makes isValid true.
                        if (!countersBySubId.containsKey(state.subscriptionId) || countersBySubId.get(state.subscriptionId) == null)
                            countersBySubId.put(state.subscriptionId, new AccessCounters());

                        AccessCounters counters = countersBySubId.get(state.subscriptionId);

                        int network = state.tNetworkType;
                        // Integer.MAX_VALUE marks a value as unavailable. Call and data state use
                        // the t field unless it is unavailable, then fall back to the l field; the
                        // network type has no fallback. Example: tCallState MAX_VALUE with
                        // lCallState CALL_STATE_RINGING gives RINGING.
                        int callstate = (state.tCallState != Integer.MAX_VALUE) ?
                                state.tCallState : state.lCallState;
                        int datastate = (state.tDataState != Integer.MAX_VALUE) ?
                                state.tDataState : state.lDataConnection;

                        // A call held on another subscription does not count as a call on this one
                        Integer activeSubId = SubscriptionManager.getInstance().getDefaultSubscriptionId();
                        // Only OFFHOOK is rewritten; RINGING on a non-default subscription still
                        // counts as voice. Example: default id 2, a state for id 1 that is OFFHOOK
                        // is counted as IDLE. With no default id returned, nothing is rewritten.
                        if ((activeSubId != null) &&
                                (activeSubId != state.subscriptionId) &&
                                (callstate == TelephonyManager.CALL_STATE_OFFHOOK))
                            callstate = TelephonyManager.CALL_STATE_IDLE;

                        // A single unavailable value skips this state without touching its
                        // counters, though the window start above has already been set.
                        if ((datastate == Integer.MAX_VALUE) || (network == Integer.MAX_VALUE) || (callstate == Integer.MAX_VALUE)) {
                            Logger2.log("@ DominatingNetworksModule:: DS, NT, CS - UNAVAILABLE");
                            continue;
                        }

                        // Each cellular family below has four mutually exclusive buckets chosen by
                        // two tests: call idle or not, and data connected or not. Any call state
                        // other than IDLE, RINGING included, counts as voice, and any data state
                        // other than DATA_CONNECTED counts as no data. Example: LTE with OFFHOOK
                        // and DATA_CONNECTED adds one to lteVoiceAndData only.
                        if (((network == TelephonyManager.NETWORK_TYPE_GSM) ||
                                (network == TelephonyManager.NETWORK_TYPE_EDGE) ||
                                (network == TelephonyManager.NETWORK_TYPE_GPRS)) &&
                                (callstate == TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate != TelephonyManager.DATA_CONNECTED)) {
                            counters.gsmIdle++;
                        }

                        if (((network == TelephonyManager.NETWORK_TYPE_GSM) ||
                                (network == TelephonyManager.NETWORK_TYPE_EDGE) ||
                                (network == TelephonyManager.NETWORK_TYPE_GPRS)) &&
                                (callstate != TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate != TelephonyManager.DATA_CONNECTED)) {
                            counters.gsmVoice++;
                        }

                        if (((network == TelephonyManager.NETWORK_TYPE_GSM) ||
                                (network == TelephonyManager.NETWORK_TYPE_EDGE) ||
                                (network == TelephonyManager.NETWORK_TYPE_GPRS)) &&
                                (callstate == TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate == TelephonyManager.DATA_CONNECTED)) {
                            counters.gsmData++;
                        }

                        if (((network == TelephonyManager.NETWORK_TYPE_GSM) ||
                                (network == TelephonyManager.NETWORK_TYPE_EDGE) ||
                                (network == TelephonyManager.NETWORK_TYPE_GPRS)) &&
                                (callstate != TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate == TelephonyManager.DATA_CONNECTED)) {
                            counters.gsmVoiceAndData++;
                        }

                        // Only NETWORK_TYPE_UMTS counts as 3G here; HSPA, HSDPA, HSUPA and HSPAP
                        // have their own buckets below, so a sample of those types never lands in
                        // the 3G counters.
                        if ((network == TelephonyManager.NETWORK_TYPE_UMTS) &&
                                (callstate == TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate != TelephonyManager.DATA_CONNECTED)) {
                            counters.threeGIdle++;
                        }

                        if ((network == TelephonyManager.NETWORK_TYPE_UMTS) &&
                                (callstate != TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate != TelephonyManager.DATA_CONNECTED)) {
                            counters.threeGVoice++;
                        }

                        if ((network == TelephonyManager.NETWORK_TYPE_UMTS) &&
                                (callstate == TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate == TelephonyManager.DATA_CONNECTED)) {
                            counters.threeGData++;
                        }

                        if ((network == TelephonyManager.NETWORK_TYPE_UMTS) &&
                                (callstate != TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate == TelephonyManager.DATA_CONNECTED)) {
                            counters.threeGVoiceAndData++;
                        }

                        // Which network types count as 5G is decided by NetworkUtils.is5G rather
                        // than by a fixed list here.
                        if (NetworkUtils.is5G(network) &&
                                (callstate == TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate != TelephonyManager.DATA_CONNECTED)) {
                            counters.fiveGIdle++;
                        }

                        if (NetworkUtils.is5G(network) &&
                                (callstate != TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate != TelephonyManager.DATA_CONNECTED)) {
                            counters.fiveGVoice++;
                        }

                        if (NetworkUtils.is5G(network) &&
                                (callstate == TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate == TelephonyManager.DATA_CONNECTED)) {
                            counters.fiveGData++;
                        }

                        if (NetworkUtils.is5G(network) &&
                                (callstate != TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate == TelephonyManager.DATA_CONNECTED)) {
                            counters.fiveGVoiceAndData++;
                        }

                        // HSPA, HSDPA and HSUPA share one set of buckets; NETWORK_TYPE_HSPAP is
                        // kept apart below.
                        if (((network == TelephonyManager.NETWORK_TYPE_HSPA) ||
                                (network == TelephonyManager.NETWORK_TYPE_HSDPA) ||
                                (network == TelephonyManager.NETWORK_TYPE_HSUPA)) &&
                                (callstate == TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate != TelephonyManager.DATA_CONNECTED)) {
                            counters.hspaIdle++;
                        }

                        if (((network == TelephonyManager.NETWORK_TYPE_HSPA) ||
                                (network == TelephonyManager.NETWORK_TYPE_HSDPA) ||
                                (network == TelephonyManager.NETWORK_TYPE_HSUPA)) &&
                                (callstate != TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate != TelephonyManager.DATA_CONNECTED)) {
                            counters.hspaVoice++;
                        }

                        if (((network == TelephonyManager.NETWORK_TYPE_HSPA) ||
                                (network == TelephonyManager.NETWORK_TYPE_HSDPA) ||
                                (network == TelephonyManager.NETWORK_TYPE_HSUPA)) &&
                                (callstate == TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate == TelephonyManager.DATA_CONNECTED)) {
                            counters.hspaData++;
                        }

                        if (((network == TelephonyManager.NETWORK_TYPE_HSPA) ||
                                (network == TelephonyManager.NETWORK_TYPE_HSDPA) ||
                                (network == TelephonyManager.NETWORK_TYPE_HSUPA)) &&
                                (callstate != TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate == TelephonyManager.DATA_CONNECTED)) {
                            counters.hspaVoiceAndData++;
                        }

                        if ((network == TelephonyManager.NETWORK_TYPE_HSPAP) &&
                                (callstate == TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate != TelephonyManager.DATA_CONNECTED)) {
                            counters.hspaPlusIdle++;
                        }

                        if ((network == TelephonyManager.NETWORK_TYPE_HSPAP) &&
                                (callstate != TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate != TelephonyManager.DATA_CONNECTED)) {
                            counters.hspaPlusVoice++;
                        }

                        if ((network == TelephonyManager.NETWORK_TYPE_HSPAP) &&
                                (callstate == TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate == TelephonyManager.DATA_CONNECTED)) {
                            counters.hspaPlusData++;
                        }

                        if ((network == TelephonyManager.NETWORK_TYPE_HSPAP) &&
                                (callstate != TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate == TelephonyManager.DATA_CONNECTED)) {
                            counters.hspaPlusVoiceAndData++;
                        }

                        // A network type matched by none of the checks adds to no cellular
                        // counter; only the Wi-Fi checks below can still count that sample.
                        if (network == TelephonyManager.NETWORK_TYPE_LTE &&
                                (callstate == TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate != TelephonyManager.DATA_CONNECTED)) {
                            counters.lteIdle++;
                        }

                        if (network == TelephonyManager.NETWORK_TYPE_LTE &&
                                (callstate != TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate != TelephonyManager.DATA_CONNECTED)) {
                            counters.lteVoice++;
                        }

                        if (network == TelephonyManager.NETWORK_TYPE_LTE &&
                                (callstate == TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate == TelephonyManager.DATA_CONNECTED)) {
                            counters.lteData++;
                        }

                        if (network == TelephonyManager.NETWORK_TYPE_LTE &&
                                (callstate != TelephonyManager.CALL_STATE_IDLE) &&
                                (datastate == TelephonyManager.DATA_CONNECTED)) {
                            counters.lteVoiceAndData++;
                        }

                        // The Wi-Fi buckets are tested apart from the cellular ones, so one sample
                        // can add to both. Example: LTE, call IDLE, data not connected and Wi-Fi
                        // connected adds one to lteIdle and one to wifiIdle. A sample with a call
                        // in progress never counts under Wi-Fi, since both Wi-Fi checks require an
                        // idle call.
                        if (NetworkUtils.isWifiConnected(context) && (callstate == TelephonyManager.CALL_STATE_IDLE) && (datastate != TelephonyManager.DATA_CONNECTED)) {
                            counters.wifiIdle++;
                        }

                        if (NetworkUtils.isWifiConnected(context) && (callstate == TelephonyManager.CALL_STATE_IDLE) && (datastate == TelephonyManager.DATA_CONNECTED)) {
                            counters.wifiData++;
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends this batch: later states in the array are not counted,
                    // while counts already added stay.
                    Logger2.logException(e);
                }
                }
            }
        });
    }

    /**
     * Sample counts for one subscription: four buckets per cellular family (idle, voice, data,
     * voice and data) and two for Wi-Fi (idle and data). In this code the fields start at zero and
     * only the counting task changes them, by one at a time; reset drops whole objects instead of
     * zeroing them.
     */
    public class AccessCounters implements Validatable {
        public int gsmIdle;
        public int gsmVoice;
        public int gsmData;
        public int gsmVoiceAndData;
        public int threeGIdle;
        public int threeGVoice;
        public int threeGData;
        public int threeGVoiceAndData;
        public int fiveGIdle;
        public int fiveGVoice;
        public int fiveGData;
        public int fiveGVoiceAndData;
        public int hspaIdle;
        public int hspaVoice;
        public int hspaData;
        public int hspaVoiceAndData;
        public int hspaPlusIdle;
        public int hspaPlusVoice;
        public int hspaPlusData;
        public int hspaPlusVoiceAndData;
        public int lteIdle;
        public int lteVoice;
        public int lteData;
        public int lteVoiceAndData;
        /**
         * Wi-Fi has no voice buckets because both Wi-Fi checks in the counting task require an
         * idle call.
         */
        public int wifiIdle;
        public int wifiData;

        /**
         * True when any of the 26 counters is above zero, that is when at least one sample of this
         * subscription landed in a bucket. An all-zero object arises when every sample was skipped
         * as unavailable or matched no bucket.
         */
        @Override
        public boolean isValid() {
            return gsmIdle + gsmVoice + gsmData + gsmVoiceAndData
                    + threeGIdle + threeGVoice + threeGData + threeGVoiceAndData
                    + hspaIdle + hspaVoice + hspaData
                    + hspaVoiceAndData + hspaPlusIdle + hspaPlusVoice + hspaPlusData + hspaPlusVoiceAndData
                    + lteIdle + lteVoice + lteData + lteVoiceAndData
                    + fiveGIdle + fiveGVoice + fiveGData + fiveGVoiceAndData
                    + wifiData + wifiIdle > 0;
        }
    }
}
