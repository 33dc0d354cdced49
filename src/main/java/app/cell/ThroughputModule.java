/*
 * Collects per-connection throughput statistics on a dedicated worker thread and serializes them
 * as JSON for the passive measurement framework. Each start() call queues one tick that reads the
 * shared TrafficMonitor singleton: its current download/upload speeds go into whole-number
 * histograms, its drained detail samples go into further histograms, and its drained mobile
 * samples are appended to raw lists, all grouped by a connection key taken from the chosen
 * PhoneState. The tick, appendJsonResult(), getData(), isValid() and reset() all lock this module,
 * so ticks never interleave with serialization. Data accumulates across ticks until reset();
 * appendJsonResult() only clears timestamps and the monitor.
 */
package app.cell;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;

import app.geofence.GeofenceConfig;
import app.geofence.LocationUtils;
import app.geofence.PreferencesManager;
import logging.Logger2;
import app.netmonitor.TrafficMonitor;
import app.telephony.PhoneState;
import com.bradania.android.sdk.Services.PassiveMeasurementsService;
import sdk.passive.Module;
import sdk.passive.SubscriptionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThroughputModule implements Module {

    public Context context;
    public HandlerThread workerThread;
    /**
     * Copy of the most recent non-null location passed to start(); isValid() requires it to be
     * set, and it is written out as "Location" when requested.
     */
    public Location lastLocation = null;

    //data
    public GeofenceConfig storage = null;
    /**
     * Scratch reference to one key's histogram; every use first reassigns it from dlCountsByKey,
     * so it carries no state between ticks, and after reset() it points to an empty map held by no
     * by-key map.
     */
    public HashMap<Integer, Integer> currentDlCounts;
    public HashMap<Integer, Integer> currentUlCounts;
    /**
     * Connection key to histogram of truncated speed to the number of ticks that read that speed,
     * e.g. two ticks at 12.4 and 12.9 under key K give K -> {12: 2}.
     */
    public HashMap<String, HashMap<Integer, Integer>> dlCountsByKey;
    public HashMap<String, HashMap<Integer, Integer>> ulCountsByKey;

    /**
     * When false, ticks still drain the monitor's Rx/Tx detail buffers but discard the samples
     * instead of counting them.
     */
    public boolean collectDetails = true;
    public HashMap<Integer, Integer> currentDlDetailCounts;
    public HashMap<Integer, Integer> currentUlDetailCounts;
    /**
     * Same keying as dlCountsByKey, but one count per drained detail sample rather than one per
     * tick, so a single tick can add many counts.
     */
    public HashMap<String, HashMap<Integer, Integer>> dlDetailCountsByKey;
    public HashMap<String, HashMap<Integer, Integer>> ulDetailCountsByKey;
    /**
     * Subscription of the PhoneState picked by the latest tick; names the JSON group "subId_<n>"
     * that holds all keys collected so far, including keys recorded under an earlier subscription.
     */
    public int subId = 0;
    /**
     * Raw mobile samples per key, appended in drain order and emitted as JSON arrays under
     * "DetailedSamplesArrays".
     */
    public HashMap<String, List<Double>> dlSampleLists;
    public HashMap<String, List<Double>> ulSampleLists;

    /**
     * Assigned to the TrafficMonitor singleton at the start of each tick; null until the first
     * tick runs.
     */
    public TrafficMonitor sampler;

    // time when started
    public volatile long startTimestamp = -1;
    // time when stopped
    public volatile long finishTimestamp = -1;


    @Override
    public synchronized boolean isValid() {
        // Example: one tick that recorded a download bucket but ran before any location was given
        // still yields false, because lastLocation must also be non-null.
        boolean result = (!dlCountsByKey.isEmpty() || !ulCountsByKey.isEmpty() || !dlDetailCountsByKey.isEmpty() || !ulDetailCountsByKey.isEmpty()
                || !dlSampleLists.isEmpty() || !ulSampleLists.isEmpty()) && lastLocation != null;
        return result;
    }

    @Override
    public String getName() {
        return "Throughput";
    }

    public ThroughputModule(Context context) {
        // The module outlives any single caller, so it keeps the application context rather than
        // the component passed in.
        this.context = context.getApplicationContext();
        reset();
    }

    /**
     * Replaces every collection with a new empty one; lastLocation, storage, collectDetails,
     * sampler and the worker thread are kept.
     */
    @Override
    public synchronized void reset() {
        currentDlCounts = new HashMap<>();
        currentUlCounts = new HashMap<>();
        dlCountsByKey = new HashMap<>();
        ulCountsByKey = new HashMap<>();

        currentDlDetailCounts = new HashMap<>();
        currentUlDetailCounts = new HashMap<>();
        dlDetailCountsByKey = new HashMap<>();
        ulDetailCountsByKey = new HashMap<>();
        subId = 0;
        dlSampleLists = new HashMap<>();
        ulSampleLists = new HashMap<>();

        startTimestamp = -1;
        finishTimestamp = -1;
    }

    @Override
    public Location getLocation() {
        return lastLocation;
    }



    @Override
    public void stop() {
        // Looper quit discards ticks still queued on the worker, so start() calls made just before
        // stop() may record nothing.
        if(workerThread != null) {
            workerThread.quit();
        }

        // The monitor is reset first, then mobile sampling is switched off and its buffers emptied
        // under the monitor's own lock, the same lock ticks use when reading it.
        TrafficMonitor.getInstance().reset();
        TrafficMonitor monitor = TrafficMonitor.getInstance();
        synchronized (monitor) {
            monitor.mobileSampling = false;
            monitor.mobileRxSamples.clear();
            monitor.mobileTxSamples.clear();
        }
    }

    //----------------------------------------------------------------

    @Override
    public void start(final Location location, final PhoneState... pStates) {

        // Returns before creating a thread or storing the location, so a null array leaves the
        // module untouched.
        if(pStates == null) {
            Logger2.log("@ ThroughputModule::start(): pState == null");
            return;
        }

        // A quit HandlerThread terminates and cannot be restarted, so a fresh one is created after
        // stop() has taken effect.
        if(workerThread == null || workerThread.getState() == Thread.State.TERMINATED) {
            workerThread = new HandlerThread("Throughput");
            workerThread.start();
        }

        // A null location keeps the previous one instead of clearing it.
        if(location != null)
            lastLocation = new Location(location);

        // Each start() call posts exactly one tick; ticks run one after another on the worker's
        // looper.
        Handler handler = new Handler(workerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    // Holding the module lock for the whole tick keeps appendJsonResult() and
                    // getData() from seeing a half-updated histogram.
                    synchronized (ThroughputModule.this) {
                    // Only the first tick after reset() or appendJsonResult() sets the start time;
                    // later ticks keep it.
                    if (startTimestamp == -1) {
                        startTimestamp = System.currentTimeMillis();
                    }

                    // Both flags are raised on every tick, even one that then skips recording
                    // below.
                    sampler = TrafficMonitor.getInstance();
                    synchronized (sampler) {
                                sampler.collecting = true;
                            }
                    synchronized (sampler) {
                                sampler.mobileSampling = true;
                            }

                    // Returning here after the flags and start time are set means no counts are
                    // added and none of the monitor's sample buffers are drained for this tick.
                    if (PassiveMeasurementsService.isActiveWifiSpeedTest) {
                        Logger2.log("! ThroughputModule::IS_ACTIVE_WIFI_SPEED_TEST == true. SKIP DATA ");
                        return;
                    }


                    // Falls back to the first state and switches to the one whose subscriptionId
                    // equals the default subscription, if both a default exists and it matches an
                    // entry; an empty array throws here and ends in the catch below.
                    PhoneState pState = pStates[0];
                    Integer defaultSubId = SubscriptionManager.getInstance().getDefaultSubscriptionId();
                    if (defaultSubId != null) {
                        for (PhoneState s : pStates) {
                            if (s.subscriptionId == defaultSubId) {
                                pState = s;
                                break;
                            }
                        }
                    }

                    if (pState == null) {
                        Logger2.log("! ThroughputModule::pState == NULL");
                        return;
                    }

                    // Overwritten on every tick, so the JSON group name follows the most recently
                    // chosen subscription.
                    subId = pState.subscriptionId;

                    String key = pState.tActiveConnection;

                    // While the service's isStopping flag is false, the key gets the "_NOACTIVE"
                    // suffix, so K becomes K_NOACTIVE and its counts are kept apart from those for
                    // plain K.
                    if (!PassiveMeasurementsService.isStopping) {
                        key = key + "_NOACTIVE";
                    }


                    try{

                        // Loaded once and kept; a failed load is logged and retried on the next
                        // tick because storage stays null.
                        if(storage == null)
                            storage = PreferencesManager.getInstance(context).getGeofenceConfig();
                    }catch (Exception e) {
                        Logger2.logError(e);
                    }




                    double downloadTraffic;
                    synchronized (sampler) {
                        downloadTraffic = sampler.downloadSpeed;
                    }
                    // The cast truncates toward zero: 12.9 lands in bucket 12 and -0.5 lands in
                    // bucket 0.
                    int dlDev = (int)downloadTraffic;
                    // Values that truncate below zero, such as -1.0, are not counted at all.
                    if (dlDev >= 0) {
                        // Get-or-create: the first tick for a key registers a new histogram in
                        // dlCountsByKey, so later ticks update that same map through the scratch
                        // reference.
                        if (dlCountsByKey.containsKey(key)) currentDlCounts = dlCountsByKey.get(key);
                        else {
                            currentDlCounts = new HashMap<>();
                            dlCountsByKey.put(key, currentDlCounts);
                        }
                        // First sighting of a bucket stores 1; later sightings add 1, e.g. bucket
                        // 12 seen three times holds 3.
                        if (!currentDlCounts.containsKey(dlDev))
                            currentDlCounts.put(dlDev,1);
                        else {
                            int count = currentDlCounts.get(dlDev);
                            currentDlCounts.put(dlDev, count + 1);
                        }
                    }
                    double uploadTraffic;
                    synchronized (sampler) {
                        uploadTraffic = sampler.uploadSpeed;
                    }
                    // Same truncation and below-zero skip as the download value, counted into the
                    // upload histograms.
                    int ulDev = (int)uploadTraffic;
                    if (ulDev >= 0) {
                        if (ulCountsByKey.containsKey(key)) currentUlCounts =  ulCountsByKey.get(key);
                        else {
                            currentUlCounts = new HashMap<>();
                            ulCountsByKey.put(key, currentUlCounts);
                        }
                        if (!currentUlCounts.containsKey(ulDev))
                            currentUlCounts.put(ulDev, 1);
                        else {
                            int count = currentUlCounts.get(ulDev);
                            currentUlCounts.put(ulDev, count + 1);
                        }
                    }

                    if (collectDetails) {
                        // Unlike the per-tick speed, detail samples are not filtered for sign, so
                        // a drained -3.7 is counted in bucket -3.
                        List<Double> dlSamples = sampler.drainRxSamples();
                        for (Double sample : dlSamples) {

                            int dlSampleDev = sample.intValue();
                            if (dlDetailCountsByKey.containsKey(key)) currentDlDetailCounts = dlDetailCountsByKey.get(key);
                            else {
                                currentDlDetailCounts = new HashMap<>();
                                dlDetailCountsByKey.put(key, currentDlDetailCounts);
                            }
                            if (!currentDlDetailCounts.containsKey(dlSampleDev))
                                currentDlDetailCounts.put(dlSampleDev,1);
                            else {
                                int count = currentDlDetailCounts.get(dlSampleDev);
                                currentDlDetailCounts.put(dlSampleDev, count + 1);
                            }
                        }
                        List<Double> ulSamples = sampler.drainTxSamples();
                        for (Double sample : ulSamples) {

                            int ulSampleDev = sample.intValue();
                            if (ulDetailCountsByKey.containsKey(key)) currentUlDetailCounts = ulDetailCountsByKey.get(key);
                            else {
                                currentUlDetailCounts = new HashMap<>();
                                ulDetailCountsByKey.put(key, currentUlDetailCounts);
                            }
                            if (!currentUlDetailCounts.containsKey(ulSampleDev))
                                currentUlDetailCounts.put(ulSampleDev, 1);
                            else {
                                int count = currentUlDetailCounts.get(ulSampleDev);
                                currentUlDetailCounts.put(ulSampleDev, count + 1);
                            }
                        }
                    } else {
                        // samples are still fetched so the monitor's buffers are drained
                        List<Double> dlSamples = sampler.drainRxSamples();
                        List<Double> ulSamples = sampler.drainTxSamples();
                    }


                    // Mobile samples are drained on every tick that gets this far, whether or not
                    // collectDetails is set, and stored unrounded.
                    List<Double> dlSamples = sampler.drainMobileRxSamples();
                    List<Double> ulSamples = sampler.drainMobileTxSamples();

                    // DL
                    if(!dlSampleLists.containsKey(key) || dlSampleLists.get(key) == null) {
                        dlSampleLists.put(key, new ArrayList<Double>());
                    }
                    dlSampleLists.get(key).addAll(dlSamples);
                    // UL
                    if(!ulSampleLists.containsKey(key) || ulSampleLists.get(key) == null) {
                        ulSampleLists.put(key, new ArrayList<Double>());
                    }
                    ulSampleLists.get(key).addAll(ulSamples);
                    }

                } catch(Exception e) {
                    // Any failure inside the tick is only logged; counts already updated earlier
                    // in the same tick stay in place.
                    Logger2.logError(e);
                }
            }
        });

    }

    // returned JSON looks like
      /*
   "subId_1": {
        "StartTimestamp": ...,
        "FinishTimestamp": ...,
        "Location": {...},
        "DL_RAT1": {
            "0": 160,
            "12": 123,
            ...
        },
        "UL_RAT1": {
            "12": 123,
            ...
        },
        "DL_RAT2": {
            "15": 456
        },
        "DetailedSamples": {...},
        "DetailedSamplesArrays": {...}
    }
*/
    @Override
    public synchronized void appendJsonResult(JSONObject jsonResult, boolean addLocation, boolean addTime){

        // Writes everything collected so far into jsonResult under "subId_<subId>" in the layout
        // shown above, then clears the timestamps and the monitor but keeps all histograms and
        // lists until reset().
        Logger2.log("ThroughputModule::getJsonResult()");

        // With no data or no location nothing is written and the timestamps are left as they are.
        if( ! isValid()){
            Logger2.log("ThroughputModule::getJsonResult: INVALID result");
            return;
        }
        // finish timestamp
        finishTimestamp = System.currentTimeMillis();

        try {

            // An existing group for the same subscription is reused, so entries written earlier by
            // other code under that name are kept and same-named keys are overwritten.
            if(!jsonResult.has("subId_" + subId)) {
                jsonResult.put("subId_" + subId, new JSONObject());
            }
            JSONObject result = (JSONObject) jsonResult.get("subId_" + subId);

            // add collection start and finish timestamps, if needed
            if (addTime) {
                // startTimestamp holds the first tick's time; finishTimestamp is the time of this
                // call.
                result.put("StartTimestamp", startTimestamp);
                result.put("FinishTimestamp", finishTimestamp);
            }

            if(addLocation)
                result.put("Location", LocationUtils.convertLocationToJson(lastLocation));

            // Example: key K with counts {0: 3, 12: 1} becomes "DL_K": {"0": 3, "12": 1}; speeds
            // turn into string keys because JSON object keys are strings.
            for(String key : dlCountsByKey.keySet()) {
                currentDlCounts = dlCountsByKey.get(key);
                if (!currentDlCounts.isEmpty()) {
                    JSONObject dlJson = new JSONObject();
                    for (Integer dlSpeed : currentDlCounts.keySet()) {
                        dlJson.put(String.valueOf(dlSpeed), currentDlCounts.get(dlSpeed));
                    }
                    if (dlJson.length() > 0) {
                        result.put("DL_" + key, dlJson);
                    }
                }
            }

            for(String key : ulCountsByKey.keySet()) {
                currentUlCounts = ulCountsByKey.get(key);
                if (!currentUlCounts.isEmpty()) {
                    JSONObject ulJson = new JSONObject();
                    for (Integer ulSpeed : currentUlCounts.keySet()) {
                        ulJson.put(String.valueOf(ulSpeed), currentUlCounts.get(ulSpeed));
                    }
                    if (ulJson.length() > 0) {
                        result.put("UL_" + key, ulJson);
                    }
                }
            }

            // per sample details
            JSONObject details = new JSONObject();

            // Detail histograms go into a separate "DetailedSamples" object with the same DL_/UL_
            // key naming.
            for(String key : dlDetailCountsByKey.keySet()) {
                currentDlDetailCounts = dlDetailCountsByKey.get(key);
                if (!currentDlDetailCounts.isEmpty()) {
                    JSONObject dlJson = new JSONObject();
                    for (Integer dlSpeed : currentDlDetailCounts.keySet()) {
                        dlJson.put(String.valueOf(dlSpeed), currentDlDetailCounts.get(dlSpeed));
                    }
                    if (dlJson.length() > 0) {
                        details.put("DL_" + key, dlJson);
                    }
                }
            }

            for(String key : ulDetailCountsByKey.keySet()) {
                currentUlDetailCounts = ulDetailCountsByKey.get(key);
                if (!currentUlDetailCounts.isEmpty()) {
                    JSONObject ulJson = new JSONObject();
                    for (Integer ulSpeed : currentUlDetailCounts.keySet()) {
                        ulJson.put(String.valueOf(ulSpeed), currentUlDetailCounts.get(ulSpeed));
                    }
                    if (ulJson.length() > 0) {
                        details.put("UL_" + key, ulJson);
                    }
                }
            }

            // The section is left out when no key had any detail counts.
            if (details.length() > 0) {
                result.put("DetailedSamples", details);
            }

            // dl and ul as arrays
            JSONObject sampleListsJson = new JSONObject();
            // Each key's raw list becomes a JSON array, e.g. [1.5, 2.0]; empty lists are skipped
            // so a key with no mobile samples produces no entry.
            for(String key : dlSampleLists.keySet()) {
                JSONArray samplesJsonArray = new JSONArray(dlSampleLists.get(key));
                if(samplesJsonArray.length() > 0)
                    sampleListsJson.put("DL_" + key, samplesJsonArray);
            }
            for(String key : ulSampleLists.keySet()) {
                JSONArray samplesJsonArray = new JSONArray(ulSampleLists.get(key));
                if(samplesJsonArray.length() > 0)
                    sampleListsJson.put("UL_" + key, samplesJsonArray);
            }
            if(sampleListsJson.length() > 0)
                result.put("DetailedSamplesArrays", sampleListsJson);


        } catch(Exception e) {
            Logger2.logError(e);
        }

        // Runs even if building the JSON failed partway, so the monitor is reset after every call
        // that passed the validity check.
        TrafficMonitor.getInstance().reset();

        // reset all timestamps
        startTimestamp = -1;
        finishTimestamp = -1;
    }

    @Override
    public synchronized Object getData(int type) {

        // Type 0 returns a JSON string with the DL_/UL_ histograms and DetailedSamples under
        // "subId_<subId>"; it leaves out location, timestamps and the raw sample arrays, and
        // changes no collected data.
        if (type == 0) {
            JSONObject jsonResult = new JSONObject();
            JSONObject result = new JSONObject();
            JSONObject dl = new JSONObject();
            JSONObject ul = new JSONObject();
            try {
                for(String key : dlCountsByKey.keySet()) {
                    currentDlCounts = dlCountsByKey.get(key);
                    if (!currentDlCounts.isEmpty()) {
                        dl = new JSONObject();
                        for (Integer dlSpeed : currentDlCounts.keySet()) {
                            dl.put(String.valueOf(dlSpeed), currentDlCounts.get(dlSpeed));
                        }
                        // Each histogram is copied through a string round trip before being stored
                        // in the result.
                        result.put("DL_" + key, new JSONObject(dl.toString()));
                    }
                }

                for(String key : ulCountsByKey.keySet()) {
                    currentUlCounts = ulCountsByKey.get(key);
                    if (!currentUlCounts.isEmpty()) {
                        ul = new JSONObject();
                        for (Integer ulSpeed : currentUlCounts.keySet()) {
                            ul.put(String.valueOf(ulSpeed), currentUlCounts.get(ulSpeed));
                        }
                        result.put("UL_" + key, new JSONObject(ul.toString()));
                    }
                }

                // per sample details
                JSONObject details = new JSONObject();

                for(String key : dlDetailCountsByKey.keySet()) {
                    currentDlDetailCounts = dlDetailCountsByKey.get(key);
                    if (!currentDlDetailCounts.isEmpty()) {
                        dl = new JSONObject();
                        for (Integer dlSpeed : currentDlDetailCounts.keySet()) {
                            dl.put(String.valueOf(dlSpeed), currentDlDetailCounts.get(dlSpeed));
                        }
                        details.put("DL_" + key, new JSONObject(dl.toString()));
                    }
                }

                for(String key : ulDetailCountsByKey.keySet()) {
                    currentUlDetailCounts = ulDetailCountsByKey.get(key);
                    if (!currentUlDetailCounts.isEmpty()) {
                        ul = new JSONObject();
                        for (Integer ulSpeed : currentUlDetailCounts.keySet()) {
                            ul.put(String.valueOf(ulSpeed), currentUlDetailCounts.get(ulSpeed));
                        }
                        details.put("UL_" + key, new JSONObject(ul.toString()));
                    }
                }

                if (details.length() > 0) {
                    result.put("DetailedSamples", details);
                }



                // The result always holds exactly one group, named by the current subId.
                jsonResult.put("subId_" + subId, result);
                return jsonResult==null ? null : jsonResult.toString();
            } catch(Exception e) {
                // Any failure yields null instead of a partial string.
                return null;
            }
        }
        // Type 1 returns a Map from "subId_<subId>" to a Map whose values are JSONObject
        // histograms, not nested Maps.
        if (type == 1) {
            Map res = new HashMap();
            Map result = new HashMap();
            JSONObject dl = new JSONObject();
            JSONObject ul = new JSONObject();
            try {
                for(String key : dlCountsByKey.keySet()) {
                    currentDlCounts = dlCountsByKey.get(key);
                    if (!currentDlCounts.isEmpty()) {
                        dl = new JSONObject();
                        for (Integer dlSpeed : currentDlCounts.keySet()) {
                            dl.put(String.valueOf(dlSpeed), currentDlCounts.get(dlSpeed));
                        }
                        result.put("DL_" + key, dl);
                    }
                }

                for(String key : ulCountsByKey.keySet()) {
                    currentUlCounts = ulCountsByKey.get(key);
                    if (!currentUlCounts.isEmpty()) {
                        ul = new JSONObject();
                        for (Integer ulSpeed : currentUlCounts.keySet()) {
                            ul.put(String.valueOf(ulSpeed), currentUlCounts.get(ulSpeed));
                        }
                        result.put("UL_" + key, ul);
                    }
                }

                // per sample details
                JSONObject details = new JSONObject();

                for(String key : dlDetailCountsByKey.keySet()) {
                    currentDlDetailCounts = dlDetailCountsByKey.get(key);
                    if (!currentDlDetailCounts.isEmpty()) {
                        dl = new JSONObject();
                        for (Integer dlSpeed : currentDlDetailCounts.keySet()) {
                            dl.put(String.valueOf(dlSpeed), currentDlDetailCounts.get(dlSpeed));
                        }
                        details.put("DL_" + key, dl);
                    }
                }

                for(String key : ulDetailCountsByKey.keySet()) {
                    currentUlDetailCounts = ulDetailCountsByKey.get(key);
                    if (!currentUlDetailCounts.isEmpty()) {
                        ul = new JSONObject();
                        for (Integer ulSpeed : currentUlDetailCounts.keySet()) {
                            ul.put(String.valueOf(ulSpeed), currentUlDetailCounts.get(ulSpeed));
                        }
                        details.put("UL_" + key, ul);
                    }
                }

                if (details.length() > 0) {
                    result.put("DetailedSamples", details);
                }

                res.put("subId_" + subId, result);
            } catch(Exception e) {
                Logger2.logError(e);
            }
            // On failure the map is still returned, holding whatever was added before the
            // exception, possibly nothing.
            return res;
        }
        if (type == 2) {
            JSONObject jsonResult = new JSONObject();
            Map res = new HashMap();
            res.put(111, 222);
            res.put(113, 333);
            Map result = new HashMap();
            result.put("srt here", res);
            result.put("srt here2", res);

            try {
                for(Object key : result.keySet()) {
                    Map tmpMap = (Map) result.get(key);
                    JSONObject dl = new JSONObject();
                    for (Object dls : tmpMap.keySet()) {
                        dl.put(String.valueOf(dls), tmpMap.get(dls));
                    }
                    jsonResult.put("DL_" + key, new JSONObject(dl.toString()));
                }

                for(Object key : result.keySet()) {
                    Map tmpMap = (Map) result.get(key);
                    JSONObject ul = new JSONObject();
                    for (Object uls : tmpMap.keySet()) {
                        ul.put(String.valueOf(uls), tmpMap.get(uls));
                    }
                    jsonResult.put("UL_" + key, new JSONObject(ul.toString()));
                }

                // per sample details
                JSONObject details = new JSONObject();

                for(Object key : result.keySet()) {
                    Map tmpMap = (Map) result.get(key);
                    JSONObject dl = new JSONObject();
                    for (Object dls : tmpMap.keySet()) {
                        dl.put(String.valueOf(dls), tmpMap.get(dls));
                    }
                    details.put("DL_" + key, new JSONObject(dl.toString()));
                }

                for(Object key : result.keySet()) {
                    Map tmpMap = (Map) result.get(key);
                    JSONObject ul = new JSONObject();
                    for (Object uls : tmpMap.keySet()) {
                        ul.put(String.valueOf(uls), tmpMap.get(uls));
                    }
                    details.put("UL_" + key, new JSONObject(ul.toString()));
                }

                if (details.length() > 0) {
                    jsonResult.put("DetailedSamples", details);
                }

                return jsonResult==null ? null : jsonResult.toString();
            } catch(Exception e) {
                Logger2.logError(e);
                return null;
            }
        }
        // Any type other than 0, 1 or 2 gives null.
        return null;
    }
}
