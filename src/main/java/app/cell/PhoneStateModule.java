/*
 * Counts, per subscription ID, how many sampled phone states were idle, in a call, in a
 * packet-data session, or both at once. start() posts each batch to a worker HandlerThread, where
 * it is processed while holding this module's monitor. For each sample, the call and data states
 * are resolved from two possible fields, an off-hook call on a non-default subscription is treated
 * as idle, and exactly one of four counters is incremented. The synchronized reporting methods use
 * the same monitor and emit "subId_<id>" entries as JSON, maps or strings; counters persist until
 * reset().
 */
package app.cell;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;

import java.util.HashMap;

import org.json.JSONObject;

import app.geofence.LocationUtils;
import logging.Logger2;
import app.telephony.PhoneState;
import sdk.passive.Module;
import sdk.passive.SubscriptionManager;

public class PhoneStateModule implements Module {

    /**
     * Worker looper for counting, rebuilt by start() when it is absent or has terminated.
     */
    public HandlerThread workerThread;


    // state counters for one subscription
    public class StateCounts implements Validatable {
        /**
         * Each sample that is kept increments exactly one of these four counters.
         */
        public int stateIdle, stateCall, stateSession, stateCallAndSession;
        
        StateCounts() {
            
        };
        
        @Override
        public boolean isValid() {
            
            // Returns true once any of the four counters is positive.
            int sum = 0;
            
            sum += stateIdle;
            sum += stateCall;
            sum += stateSession;
            sum += stateCallAndSession;

            if (sum > 0) {
                return true;
            }
            
            return false;
        }
    };
    
    /**
     * Keyed by subscription ID. The entry is created before a sample can be discarded, so an ID
     * may be present with all counters at zero.
     */
    public HashMap<Integer, StateCounts> subCounters = new HashMap<>();
    
    /**
     * Copy of the last non-null location passed to start(); isValid() requires it.
     */
    public Location lastLocation = null;


    /**
     * -1 means unset. startTimestamp is set by the first batch processed in a window, and
     * finishTimestamp by appendJsonResult().
     */
    public volatile long startTimestamp, finishTimestamp;

    
    
    public PhoneStateModule(Context context) {
    
        context.getApplicationContext();

        subCounters.clear();

        startTimestamp = -1;
        finishTimestamp = -1;
    }
    
    @Override
    public void start(Location location, final PhoneState... pState) {
        
        // A null array skips everything. An empty one still posts a task that opens the timestamp
        // window.
        if (pState == null) {
            Logger2.debug("@ PhoneState::start(): pState == null");
            return;
        }
    
        // A HandlerThread cannot be restarted, so a terminated one is replaced with a new
        // instance.
        if (workerThread == null || workerThread.getState() == Thread.State.TERMINATED) {
            workerThread = new HandlerThread("PhoneState");
            workerThread.start();
        }
        
        if (location != null) {
            lastLocation = new Location(location);
        }
    
        new Handler(workerThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Uses the same monitor as reset(), isValid(), appendJsonResult() and getData(),
                // so those never run in the middle of a batch.
                synchronized (PhoneStateModule.this) {
                try {

                    if (startTimestamp == -1) {
                        startTimestamp = System.currentTimeMillis();
                    }
                    
                    for (PhoneState state : pState) {
                        
                        if (subCounters.containsKey(state.subscriptionId) 
                            && subCounters.get(state.subscriptionId) != null) {
                            // already tracked
                        } else {
                            subCounters.put(state.subscriptionId, new StateCounts());
                        }
                    
                        StateCounts counts = subCounters.get(state.subscriptionId);
                    
                        // master call state from two possible sources
                        int callState = state.tCallState;
                        // Integer.MAX_VALUE marks the first field as having no value, so the
                        // second field is used instead. If that field is also MAX_VALUE, the
                        // sample is discarded further down.
                        if (callState == Integer.MAX_VALUE) {
                            callState = state.lCallState;
                        }

                        // master data state from two possible sources
                        int dataState = state.tDataState;
                        if (dataState == Integer.MAX_VALUE) {
                            dataState = state.lDataConnection;
                        }

                        // check current subscription
                        Integer currentSubId = SubscriptionManager.getInstance().getDefaultSubscriptionId();

                        // An off-hook call reported for a subscription other than the default is
                        // counted as idle. For example, with default 2, an OFFHOOK sample for
                        // subscription 1 that has data connected yields stateSession rather than
                        // stateCallAndSession. The null check runs before the Integer is unboxed,
                        // and a null default disables the override.
                        if (
                            currentSubId != null
                            && currentSubId != state.subscriptionId &&
                            callState == TelephonyManager.CALL_STATE_OFFHOOK
                        ) {
                            callState = TelephonyManager.CALL_STATE_IDLE;
                        }

                        // smart states combiner
                        
                        if (callState == Integer.MAX_VALUE
                            || dataState == Integer.MAX_VALUE) {
                            // discard this sample
                            continue;
                        }

                        // Only DATA_CONNECTED counts as a session, while any call state other than
                        // CALL_STATE_IDLE, ringing included, counts as a call. The four checks
                        // below cover every combination of these two flags exactly once.
                        boolean sessionEnabled = (dataState == TelephonyManager.DATA_CONNECTED);
                        boolean callEnabled = (callState != TelephonyManager.CALL_STATE_IDLE);

                        // full idle
                        if (callEnabled == false && sessionEnabled == false) {
                            counts.stateIdle++;
                        }

                        // call
                        if (callEnabled == true && sessionEnabled == false) {
                            counts.stateCall++;
                        }

                        // session
                        if (callEnabled == false && sessionEnabled == true) {
                            counts.stateSession++;
                        }

                        // call and session
                        if (callEnabled == true && sessionEnabled == true) {
                            counts.stateCallAndSession++;
                        }
                    }
                } catch (Exception e) {
                    // An exception abandons the rest of this batch; counters already incremented
                    // for earlier samples stay.
                    Logger2.logException(e);
                }
                }
            }
        });
    }
    
    @Override
    public Location getLocation() {
        return lastLocation;
    }
    
    @Override
    public synchronized void reset() {
        
        // Clears counters and timestamps but keeps lastLocation, so isValid() is false until new
        // samples are counted.
        subCounters.clear();

        startTimestamp = -1;
        finishTimestamp = -1;
    }
    
    @Override
    public void stop() {
        if (workerThread != null) {
            // quit() stops the looper without running queued batches. Once the thread has
            // terminated, the next start() creates a fresh one.
            workerThread.quit();
        }
    }
    
    @Override
    public String getName() {
        return "PhoneState";
    }

    @Override
    public synchronized boolean isValid() {
    
        // Valid only with a stored location and at least one subscription whose counters sum above
        // zero.
        boolean hasValidCountData = false;
        
        for (Integer subId : subCounters.keySet()) {
    
            Validatable count = subCounters.get(subId);
    
            if (count != null && count.isValid()) {
                hasValidCountData = true;
                break;
            }
        }
        
        if (hasValidCountData == false || lastLocation == null) {
            return false;
        }
        
        return true;
    }

    @Override
    public synchronized void appendJsonResult(JSONObject json, boolean includeLocation, boolean includeTimestamps) {

        Logger2.debug("PhoneState::getJsonResult()");

        // result checking
        if (isValid() == false) {
            // When invalid, nothing is written and the timestamps are left as they are.
            Logger2.debug("PhoneState::getJsonResult: INVALID result");
            return;
        }

        // One finish time is shared by every subscription written in this call.
        finishTimestamp = System.currentTimeMillis();

        try {

            for (Integer subId : subCounters.keySet()) {

                StateCounts counts = subCounters.get(subId);

                if (counts == null) {
                    continue;
                }

                // Merges into an existing object under the same key, such as "subId_1", keeping
                // its other entries and only adding or overwriting these keys.
                if (json.has("subId_" + subId) == false) {
                    json.put("subId_" + subId, new JSONObject());
                }

                JSONObject subJson = (JSONObject) json.get("subId_" + subId);

                // Zero counters are omitted, so an ID whose samples were all discarded gets an
                // object holding only the optional timestamps and location.
                if (counts.stateIdle != 0) {
                    subJson.put("state_idle", counts.stateIdle);
                }
                if (counts.stateCall != 0) {
                    subJson.put("state_call", counts.stateCall);
                }
                if (counts.stateSession != 0) {
                    subJson.put("state_session", counts.stateSession);
                }
                if (counts.stateCallAndSession != 0) {
                    subJson.put("state_call_and_session", counts.stateCallAndSession);
                }

                if (includeTimestamps) {
                    subJson.put("StartTimestamp", startTimestamp);
                    subJson.put("FinishTimestamp", finishTimestamp);
                }

                if (includeLocation) {
                    subJson.put("Location", LocationUtils.convertLocationToJson(lastLocation));
                }
            }


        } catch (Exception e) {
            Logger2.logException(e);
        }

        // Only the window is cleared; the counters keep accumulating across appends until reset().
        startTimestamp = -1;
        finishTimestamp = -1;
    }

    @Override
    public synchronized Object getData(int resultType) {

        // json
        if (resultType == 0) {

            // resultType 0 returns a JSON string of the non-zero counters, or null if anything
            // fails. No timestamps or location are included.
            JSONObject json = new JSONObject();

            try {

                for (Integer subId : subCounters.keySet()) {

                    StateCounts counts = subCounters.get(subId);

                    if (counts == null) {
                        continue;
                    }

                    JSONObject subJson = new JSONObject();

                    if (counts.stateIdle != 0) {
                        subJson.put("state_idle", counts.stateIdle);
                    }
                    if (counts.stateCall != 0) {
                        subJson.put("state_call", counts.stateCall);
                    }
                    if (counts.stateSession != 0) {
                        subJson.put("state_session", counts.stateSession);
                    }
                    if (counts.stateCallAndSession != 0) {
                        subJson.put("state_call_and_session", counts.stateCallAndSession);
                    }

                    json.put("subId_" + subId.toString(), subJson);
                }

            } catch (Exception e) {
                json = null;
            }

            return (json == null ? null : json.toString());
        }

        // map
        if (resultType == 1) {

            // resultType 1 uses decimal strings as values. After a logged failure, the partly
            // filled map is still returned.
            HashMap<String, HashMap<String, String>> map = new HashMap<>();

            try {

                // multi result
                for (Integer subId : subCounters.keySet()) {

                    StateCounts counts = subCounters.get(subId);

                    if (counts == null) {
                        continue;
                    }

                    HashMap<String, String> subMap = new HashMap<>();

                    if (counts.stateIdle != 0) {
                        subMap.put("state_idle", String.valueOf(counts.stateIdle));
                    }
                    if (counts.stateCall != 0) {
                        subMap.put("state_call", String.valueOf(counts.stateCall));
                    }
                    if (counts.stateSession != 0) {
                        subMap.put("state_session", String.valueOf(counts.stateSession));
                    }
                    if (counts.stateCallAndSession != 0) {
                        subMap.put("state_call_and_session", String.valueOf(counts.stateCallAndSession));
                    }

                    map.put("subId_" + subId.toString(), subMap);
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }

            return map;
        }

        // string
        if (resultType == 2) {

            JSONObject json = new JSONObject();

            try {

                for (Integer subId : subCounters.keySet()) {

                    StateCounts counts = subCounters.get(subId);

                    if (counts == null) {
                        continue;
                    }

                    JSONObject subJson = new JSONObject();

                    // resultType 2 always writes all four keys, zeros included.
                    subJson.put("state_idle", counts.stateIdle);
                    subJson.put("state_call", counts.stateCall);
                    subJson.put("state_session", counts.stateSession);
                    subJson.put("state_call_and_session", counts.stateCallAndSession);

                    json.put("subId_" + subId.toString(), subJson);
                }
            } catch (Exception e) {
                json = null;
            }

            return (json == null ? null : json.toString());
        }

        // Any resultType other than 0, 1 or 2 yields null.
        return null;
    }
}
