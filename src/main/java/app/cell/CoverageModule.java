/*
 * Tallies per-subscription service-state samples and reports them as JSON or maps. Each start call
 * posts a Runnable to a background HandlerThread, which bumps one counter per PhoneState under the
 * module's monitor. appendJsonResult, getData, isValid and reset lock the same monitor, so they
 * never see a half-applied sample. appendJsonResult writes only when isValid finds a nonzero
 * subscription and a stored location, and it then clears the timestamps but not the counters. stop
 * quits the thread, and a later start builds a new one.
 */
package app.cell;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;

import org.json.JSONObject;

import app.geofence.LocationUtils;
import app.telephony.PhoneState;
import logging.Logger2;
import sdk.passive.Module;

// Device Coverage

public class CoverageModule implements Module {

    // Coverage data for each subscription id.
    public HashMap<Integer, SubIdStats> subIdStats = new HashMap<Integer, SubIdStats>();

    /**
     * Copy of the latest non-null location given to start; isValid needs it non-null, and reset
     * leaves it in place.
     */
    public Location lastLocation = null;

    /**
     * Replaced by start whenever it is null or terminated, since a quit HandlerThread cannot be
     * started again.
     */
    public HandlerThread handlerThread;
    /**
     * A value of -1 means no sample has run since reset or the last appendJsonResult; the first
     * sample after that sets it.
     */
    public volatile long startTimestamp = -1L;
    /**
     * Set only when appendJsonResult actually writes output, then put back to -1 in the same call.
     */
    public volatile long finishTimestamp = -1L;

    @Override
    public String getName() {
        return "Coverage";
    }

    /**
     * The *Time fields count samples, one per start call, not elapsed time; outOfServiceNum counts
     * entries into out of service.
     */
    public class SubIdStats implements Validatable {
        /**
         * Starts at 0, so a first sample of 1 differs from it and counts as an entry into out of
         * service.
         */
        public int lastState;
        public int outOfServiceTime;
        public int outOfServiceNum;
        public int inServiceTime;
        public int emergOnlyTime;
        public int powerOffTime;

        public SubIdStats() {
        }

        @Override
        public boolean isValid() {
            // outOfServiceNum is in the sum too, so any sample of state 0 to 3 makes the entry
            // valid, while states outside that range leave it invalid.
            int total = outOfServiceNum + outOfServiceTime + inServiceTime + emergOnlyTime + powerOffTime;
            return total > 0;
        }
    }

    public CoverageModule(Context context) {
        context.getApplicationContext();
        // Sets both timestamps to -1 and empties the map before any start call can post work.
        reset();
    }

    @Override
    public void start(final Location location, final PhoneState... phoneStates) {
        // Only an explicit null array lands here; calling with no arguments gives an empty array
        // and still posts a Runnable that does nothing.
        if (phoneStates == null) {
            Logger2.log("@ CoverageModule::start(): pState == null");
            return;
        }
        // Copied so later changes to the caller's object do not reach the stored location; a null
        // argument keeps the previous one.
        if (location != null) {
            lastLocation = new Location(location);
        }

        if (handlerThread == null || handlerThread.getState() == Thread.State.TERMINATED) {
            handlerThread = new HandlerThread("Coverage");
            handlerThread.start();
        }

        // getLooper waits until the new thread has prepared its looper, so the Handler is never
        // built on a missing looper.
        Handler handler = new Handler(handlerThread.getLooper());
        final Runnable r = new Runnable() {
            public void run() {
                // Locks the outer instance, the same monitor as the synchronized methods, so
                // counting and reporting never interleave.
                synchronized (CoverageModule.this) {
                    try {
                        if (startTimestamp == -1) {
                            startTimestamp = System.currentTimeMillis();
                        }
                        for (PhoneState ps : phoneStates) {
                            // Also replaces a key that maps to null, so stats below is never null.
                            if(!subIdStats.containsKey(ps.subscriptionId) || subIdStats.get(ps.subscriptionId) == null) {
                                subIdStats.put(ps.subscriptionId, new SubIdStats());
                            }
                            SubIdStats stats = subIdStats.get(ps.subscriptionId);
                            int current = ps.lServiceState;
                            // Integer.MAX_VALUE marks an unknown service state
                            if(current != Integer.MAX_VALUE) {
                                // 1: out of service
                                if (stats.lastState != current && current == 1) {
                                    // For states 1, 1, 0, 1 the count rises on the first and
                                    // fourth samples, giving outOfServiceNum 2 and
                                    // outOfServiceTime 3.
                                    stats.outOfServiceNum++;
                                }
                                // Values other than 0 to 3 match no case and bump no counter.
                                switch (current) {
                                    case 0: // in service
                                        stats.inServiceTime++;
                                        break;

                                    case 2: // emergency only
                                        stats.emergOnlyTime++;
                                        break;

                                    case 1: // out of service
                                        stats.outOfServiceTime++;
                                        break;

                                    case 3: // power off
                                        stats.powerOffTime++;
                                        break;
                                }
                                // Skipped samples of Integer.MAX_VALUE leave lastState alone, so
                                // the sequence 1, MAX_VALUE, 1 counts as one entry.
                                stats.lastState = current;
                            }
                        }
                    } catch (Exception e) {
                        // A null element in phoneStates throws here; states earlier in the array
                        // stay counted and later ones are skipped.
                        Logger2.error(e);
                    }
                }
            }
        };
        // post returns at once, so a report taken right after start may not include this sample
        // yet.
        handler.post(r);
    }

    @Override
    public void stop() {
        if (handlerThread != null) {
            // quit drops queued samples that have not yet run.
            handlerThread.quit();
        }
    }

    @Override
    public synchronized void reset() {
        startTimestamp = -1L;
        finishTimestamp = -1L;
        // Counters are the only thing appendJsonResult never clears, so they keep growing across
        // reports until this runs.
        subIdStats.clear();
    }

    @Override
    public synchronized void appendJsonResult(JSONObject bssStat, boolean withLocation, boolean withTimestamps) {
        Logger2.log("CoverageModule::getJsonResult()");

        // With no stored location, or no subscription with a nonzero count, the caller's JSON is
        // left untouched and the timestamps stay as they are.
        if (!isValid()) {
            Logger2.log("CoverageModule::getJsonResult: INVALID result");
            return;
        }
        finishTimestamp = System.currentTimeMillis();

        try {
            for(Integer key : subIdStats.keySet()) {
                SubIdStats stats = subIdStats.get(key);
                if (stats == null) {
                    continue;
                }
                // Reuses an existing subId_ object so keys put there by other code survive; if
                // that key holds a non-JSONObject, the cast throws and the loop stops.
                if (!bssStat.has("subId_" + key)) {
                    bssStat.put("subId_" + key, new JSONObject());
                }
                JSONObject statJson = (JSONObject) bssStat.get("subId_" + key);

                // Zero counters are left out to keep the output small.
                if (stats.outOfServiceNum != 0) {
                    statJson.put("out_of_serv_state_num", stats.outOfServiceNum);
                }
                if (stats.outOfServiceTime != 0) {
                    statJson.put("out_of_serv_state_tim", stats.outOfServiceTime);
                }
                if (stats.inServiceTime != 0) {
                    statJson.put("in_serv_state_tim", stats.inServiceTime);
                }
                if (stats.emergOnlyTime != 0) {
                    statJson.put("emerg_only_state_tim", stats.emergOnlyTime);
                }
                if (stats.powerOffTime != 0) {
                    statJson.put("power_off_state_tim", stats.powerOffTime);
                }
                // Every subscription gets the same pair of timestamps.
                if (withTimestamps) {
                    statJson.put("StartTimestamp", startTimestamp);
                    statJson.put("FinishTimestamp", finishTimestamp);
                }
                if (withLocation) {
                    statJson.put("Location", LocationUtils.convertLocationToJson(lastLocation));
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        // Cleared even if the loop failed, so the next sample starts a new window while the counts
        // carry on.
        startTimestamp = -1L;
        finishTimestamp = -1L;
    }

    @Override
    public synchronized Object getData(int typeModel) {
        // Type 0 gives a JSON string without zero counters, type 1 a map of string values, and
        // type 2 a JSON string with all five counters; any other value gives null. No branch
        // checks isValid or touches the timestamps.
        if (typeModel == 0) {
            JSONObject bssStat = new JSONObject();
            try {
                for(Integer key : subIdStats.keySet()) {
                    SubIdStats stats = subIdStats.get(key);
                    if (stats == null) {
                        continue;
                    }
                    JSONObject statJson = new JSONObject();
                    if (stats.outOfServiceNum != 0) {
                        statJson.put("out_of_serv_state_num", stats.outOfServiceNum);
                    }
                    if (stats.outOfServiceTime != 0) {
                        statJson.put("out_of_serv_state_tim", stats.outOfServiceTime);
                    }
                    if (stats.inServiceTime != 0) {
                        statJson.put("in_serv_state_tim", stats.inServiceTime);
                    }
                    if (stats.emergOnlyTime != 0) {
                        statJson.put("emerg_only_state_tim", stats.emergOnlyTime);
                    }
                    if (stats.powerOffTime != 0) {
                        statJson.put("power_off_state_tim", stats.powerOffTime);
                    }
                    bssStat.put("subId_" + key, statJson);
                }
            } catch (Exception e) {
                // Any failure while building the output turns the whole result into null.
                bssStat = null;
            }
            return bssStat != null ? bssStat.toString() : null;
        } else if (typeModel == 1){
            HashMap<String, Object> bssStat = new HashMap<>();
            try {
                for(Integer key : subIdStats.keySet()) {
                    SubIdStats stats = subIdStats.get(key);
                    if (stats == null) {
                        continue;
                    }
                    HashMap<String,String> subStats = new HashMap<>();
                    if (stats.outOfServiceNum != 0) {
                        subStats.put("out_of_serv_state_num", String.valueOf(stats.outOfServiceNum));
                    }
                    if (stats.outOfServiceTime != 0) {
                        subStats.put("out_of_serv_state_tim", String.valueOf(stats.outOfServiceTime));
                    }
                    if (stats.inServiceTime != 0) {
                        subStats.put("in_serv_state_tim", String.valueOf(stats.inServiceTime));
                    }
                    if (stats.emergOnlyTime != 0) {
                        subStats.put("emerg_only_state_tim", String.valueOf(stats.emergOnlyTime));
                    }
                    if (stats.powerOffTime != 0) {
                        subStats.put("power_off_state_tim", String.valueOf(stats.powerOffTime));
                    }
                    bssStat.put("subId_" + key, subStats);
                }
            } catch (Exception e){
                // Unlike types 0 and 2, a failure here returns the map built so far.
                Logger2.error(e);
            }
            return  bssStat;
        } else if (typeModel == 2) {
            JSONObject bssStat = new JSONObject();
            try {
                for (Integer key : subIdStats.keySet()) {
                    SubIdStats stats = subIdStats.get(key);
                    if (stats == null) {
                        continue;
                    }
                    JSONObject statJson = new JSONObject();
                    statJson.put("out_of_serv_state_num", stats.outOfServiceNum);
                    statJson.put("out_of_serv_state_tim", stats.outOfServiceTime);
                    statJson.put("in_serv_state_tim", stats.inServiceTime);
                    statJson.put("emerg_only_state_tim", stats.emergOnlyTime);
                    statJson.put("power_off_state_tim", stats.powerOffTime);
                    bssStat.put("subId_" + key, statJson);
                }
            } catch (Exception e) {
                bssStat = null;
            }
            return bssStat != null ? bssStat.toString() : null;
        }
        return null;
    }

    @Override
    public synchronized boolean isValid() {
        boolean isValid = false;
        for(Integer key : subIdStats.keySet()) {
            Validatable stats = subIdStats.get(key);
            if (stats != null && stats.isValid()) {
                isValid = true;
                break;
            }
        }
        // Counts alone are not enough; a stored location is also required.
        if (isValid) {
            if (lastLocation == null) {
                isValid = false;
            }
        }
        return isValid;
    }

    @Override
    public Location getLocation() {
        // Returns the stored copy itself without locking, so callers share that object.
        return lastLocation;
    }
}
