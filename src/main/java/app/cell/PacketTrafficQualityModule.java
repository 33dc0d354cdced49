/*
 * Counts, per subscription ID, how often sampled phone states show each packet-data connection
 * state. While data is connected, it also counts which band the current TrafficMonitor download
 * and upload speeds fall into. Each start() call posts its samples to a worker HandlerThread,
 * where they are counted while holding this module's monitor. reset(), isValid(),
 * appendJsonResult() and getData() are synchronized on the same monitor, so they never run in the
 * middle of a batch. Counts accumulate until reset() clears them, while appendJsonResult() only
 * closes the current timestamp window; results come out as JSON, maps or strings keyed
 * "subId_<id>".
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
import app.netmonitor.TrafficMonitor;
import app.telephony.PhoneState;
import sdk.passive.Module;

public class PacketTrafficQualityModule implements Module {
    
    /**
     * Looper thread that runs the counting work. start() creates it lazily and replaces it once it
     * has terminated, for example some time after stop() has quit it.
     */
    public HandlerThread workerThread;
    
    /**
     * Wall-clock milliseconds, with -1 meaning unset. startTimestamp is set by the first batch
     * processed in a window, and finishTimestamp by appendJsonResult(). They are written from the
     * worker thread as well as from callers' threads.
     */
    public volatile long startTimestamp, finishTimestamp;
    
    /**
     * Thirteen counters for one subscription. The eight speed-band counters, four download and
     * four upload, are only touched on DATA_CONNECTED samples. Of the five connection-state
     * counters, one is bumped for each sample whose state matches one of the five TelephonyManager
     * data constants.
     */
    public class TrafficCounts implements Validatable {
        public int dlExcellent, dlGood, dlModerate, dlPoor, ulExcellent, ulGood, ulModerate, ulPoor;
        public int psConnected, psConnecting, psDisconnected, psSuspended, psUnknown;
        
        TrafficCounts() {
            
        }
        
        @Override
        public boolean isValid() {
            // Sums all thirteen counters and returns true once any of them is positive, so a
            // freshly created instance reports false.
            int sum = 0;
            
            sum += dlExcellent;
            sum += dlGood;
            sum += dlModerate;
            sum += dlPoor;
            sum += ulExcellent;
            sum += ulGood;
            sum += ulModerate;
            sum += ulPoor;
            sum += psConnected;
            sum += psConnecting;
            sum += psDisconnected;
            sum += psSuspended;
            sum += psUnknown;
            
            if (sum > 0) {
                return true;
            }
            
            return false;
        }
    };
    
    /**
     * Counters keyed by subscription ID. An entry is created on the first sample for an ID and is
     * only removed by reset(). It is read and written only while holding this module's monitor.
     */
    public HashMap<Integer, TrafficCounts> subCounters = new HashMap<>();
    
    /**
     * Copy of the most recent non-null location passed to start(); a null argument keeps the
     * previous one. isValid() requires it to be set.
     */
    public Location lastLocation = null;
    
    /**
     * Fetched again on the worker thread for every batch; its speed fields are read while holding
     * the monitor's own lock.
     */
    public TrafficMonitor trafficMonitor;
    
    public PacketTrafficQualityModule(Context context) {
    
        context.getApplicationContext();
    
        // No window is open yet, so the first processed batch sets startTimestamp.
        startTimestamp = -1;
        finishTimestamp = -1;
    
        subCounters.clear();
    }
    
    @Override
    public void start(Location location, final PhoneState... pState) {
        
        // A null varargs array skips all thread and location work. An empty array still posts a
        // task, which only opens the timestamp window.
        if (pState == null) {
            Logger2.debug("@ PacketTrafficAndQualityModule::start(): pState == null");
            return;
        }
        
        // A HandlerThread cannot be restarted after it ends, so a new one is created after stop()
        // or any other termination.
        if (workerThread == null || workerThread.getState() == Thread.State.TERMINATED) {
            workerThread = new HandlerThread("PacketTrafficAndQuality");
            workerThread.start();
        }
        
        if (location != null) {
            // Copied, so later changes to the caller's Location object do not alter the stored
            // one.
            lastLocation = new Location(location);
        }
        
        // Counting is asynchronous: start() returns before the samples are applied, so a getData()
        // called right afterwards may not include them yet.
        new Handler(workerThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Same monitor as the synchronized reporting methods, so counting never
                // interleaves with reading or clearing the counters.
                synchronized (PacketTrafficQualityModule.this) {
                try {
                    trafficMonitor = TrafficMonitor.getInstance();
                    
                    // Only the first batch after construction, reset() or appendJsonResult() opens
                    // the window; later batches keep the earlier start time.
                    if (startTimestamp == -1) {
                        startTimestamp = System.currentTimeMillis();
                    }
                    
                    for (PhoneState phoneState : pState) {
    
                        // Creates the counter set for an unseen subscription; an existing mapping
                        // to null is replaced as well.
                        if (!subCounters.containsKey(phoneState.subscriptionId) || subCounters.get(phoneState.subscriptionId) == null) {
                            subCounters.put(phoneState.subscriptionId, new TrafficCounts());
                        }
                    
                        TrafficCounts counts = subCounters.get(phoneState.subscriptionId);
    
                        // These are separate if statements rather than an else chain, so a
                        // DATA_CONNECTED sample both increments psConnected here and enters the
                        // speed-banding block at the end. A state matching none of the five
                        // constants is not counted at all.
                        if (phoneState.tDataState == TelephonyManager.DATA_CONNECTED) {
                            counts.psConnected++;
                        } if (phoneState.tDataState == TelephonyManager.DATA_CONNECTING) {
                            counts.psConnecting++;
                        } if (phoneState.tDataState == TelephonyManager.DATA_DISCONNECTED) {
                            counts.psDisconnected++;
                        } if (phoneState.tDataState == TelephonyManager.DATA_SUSPENDED) {
                            counts.psSuspended++;
                        } if (phoneState.tDataState == TelephonyManager.DATA_UNKNOWN) {
                            counts.psUnknown++;
                        } if (phoneState.tDataState == TelephonyManager.DATA_CONNECTED) {
    
                            double ds = -1;
    
                            // The speed starts at -1, so if the read does not yield a non-negative
                            // value, no download band is touched.
                            synchronized (trafficMonitor ) {
                                ds = trafficMonitor.downloadSpeed;
                            }
    
                            if (ds >= 0) {
                                
                                // Bands have inclusive lower bounds. For example, 5.0 counts as
                                // excellent, 4.9 and 3.0 as good, 1.0 as moderate, and 0.5 as
                                // poor.
                                if (ds >= 5.0) {
                                    counts.dlExcellent++;
                                } else if (ds >= 3.0) {
                                    counts.dlGood++;
                                } else if (ds >= 1.0) {
                                    counts.dlModerate++;
                                } else {
                                    counts.dlPoor++;
                                }
                            }
                            
                            double us = -1;
    
                            synchronized (trafficMonitor) {
                                us = trafficMonitor.uploadSpeed;
                            }
    
                            // Same thresholds as for download: 2.0 lands in moderate and 0.0 in
                            // poor, while any negative reading is skipped.
                            if (us >= 0) {
    
                                if (us >= 5.0) {
                                    counts.ulExcellent++;
                                } else if (us >= 3.0) {
                                    counts.ulGood++;
                                } else if (us >= 1.0) {
                                    counts.ulModerate++;
                                } else {
                                    counts.ulPoor++;
                                }
                            }
                        }
                    }
                } catch(Exception e) {
                    // An exception abandons the rest of this batch; counters already incremented
                    // for earlier samples are kept.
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
        // Drops every subscription and closes the window but keeps lastLocation, so isValid()
        // stays false until new samples are counted.
        startTimestamp = -1;
        finishTimestamp = -1;
        subCounters.clear();
    }
    
    @Override
    public void stop() {
        if (workerThread != null) {
            // quit() stops the looper without running batches still queued. Once the thread has
            // terminated, the next start() builds a fresh one.
            workerThread.quit();
        }
    }
    
    @Override
    public String getName() {
        return "PacketTrafficAndQuality";
    }
    
    @Override
    public synchronized boolean isValid() {
    
        // Valid only when at least one subscription has a positive counter and a location has been
        // stored; either missing yields false.
        boolean hasValidCountData = false;
    
        for (Integer subId : subCounters.keySet()) {
        
            Validatable counts = subCounters.get(subId);
        
            if (counts != null && counts.isValid()) {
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
    public synchronized void appendJsonResult(JSONObject json, boolean includeLocation, boolean includeTimestamp) {
    
        Logger2.debug("PacketTrafficAndQualityModule::getJsonResult()");
    
        // result checking
        if (isValid() == false) {
            // When invalid, nothing is written and the timestamps are left unchanged.
            Logger2.debug("PacketTrafficAndQualityModule::getJsonResult: INVALID result");
            return;
        }
    
        // One finish time is shared by every subscription written in this call.
        finishTimestamp = System.currentTimeMillis();
        
        try {
        
            for (Integer subId : subCounters.keySet()) {
            
                TrafficCounts counts = subCounters.get(subId);
            
                if (counts == null) {
                    continue;
                }
            
                // Reuses an existing object under the key, such as "subId_3" for subscription 3.
                // Entries already placed there by other code are kept, and only the keys below are
                // added or overwritten.
                if (json.has("subId_" + subId) == false) {
                    json.put("subId_" + subId, new JSONObject());
                }
            
                // If the key holds something other than a JSONObject, the cast throws. The catch
                // below logs it, the remaining subscriptions are skipped, and the timestamps are
                // still cleared afterwards.
                JSONObject subJson = (JSONObject) json.get("subId_" + subId);
            
                // Zero counters are left out. With psConnected 2, dlGood 2 and all other counters
                // 0, only PS_Connected and DL_MIP_Good appear.
                if (counts.dlExcellent != 0) {
                    subJson.put("DL_MIP_Excel", counts.dlExcellent);
                }
                if (counts.dlGood != 0) {
                    subJson.put("DL_MIP_Good", counts.dlGood);
                }
                if (counts.dlModerate != 0) {
                    subJson.put("DL_MIP_Mod", counts.dlModerate);
                }
                if (counts.dlPoor != 0) {
                    subJson.put("DL_MIP_Poor", counts.dlPoor);
                }
                if (counts.ulExcellent != 0) {
                    subJson.put("UL_MIP_Excel", counts.ulExcellent);
                }
                if (counts.ulGood != 0) {
                    subJson.put("UL_MIP_Good", counts.ulGood);
                }
                if (counts.ulModerate != 0) {
                    subJson.put("UL_MIP_Mod", counts.ulModerate);
                }
                if (counts.ulPoor != 0) {
                    subJson.put("UL_MIP_Poor", counts.ulPoor);
                }
                if (counts.psConnected != 0) {
                    subJson.put("PS_Connected", counts.psConnected);
                }
                if (counts.psConnecting != 0) {
                    subJson.put("PS_Connecting", counts.psConnecting);
                }
                if (counts.psDisconnected != 0) {
                    subJson.put("PS_Disconnected", counts.psDisconnected);
                }
                if (counts.psSuspended != 0) {
                    subJson.put("PS_Suspended", counts.psSuspended);
                }
                if (counts.psUnknown != 0) {
                    subJson.put("PS_Unknown", counts.psUnknown);
                }
            
                if (includeTimestamp) {
                    subJson.put("StartTimestamp", startTimestamp);
                    subJson.put("FinishTimestamp", finishTimestamp);
                }
            
                if (includeLocation) {
                    // Every subscription receives the same stored location.
                    subJson.put("Location", LocationUtils.convertLocationToJson(lastLocation));
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        
        // Only the window is closed; the counters keep growing until reset(). A later append
        // therefore reports running totals, with a start time taken from the next processed batch.
        startTimestamp = -1;
        finishTimestamp = -1;
    }
    
    @Override
    public synchronized Object getData(int resultType) {
    
        // json
        if (resultType == 0) {
        
            // resultType 0: a JSON string holding only the non-zero counters. Neither timestamps
            // nor location are included, and no state is changed.
            JSONObject json = new JSONObject();
        
            try {
            
                for (Integer subId : subCounters.keySet()) {
                
                    TrafficCounts counts = subCounters.get(subId);
                
                    if (counts == null) {
                        continue;
                    }
                    
                    // A subscription whose counters are all zero still appears, as an empty object
                    // such as "subId_1":{}.
                    JSONObject subJson = new JSONObject();
                    
                    if (counts.dlExcellent != 0) {
                        subJson.put("DL_MIP_Excel", counts.dlExcellent);
                    }
                    if (counts.dlGood != 0) {
                        subJson.put("DL_MIP_Good", counts.dlGood);
                    }
                    if (counts.dlModerate != 0) {
                        subJson.put("DL_MIP_Mod", counts.dlModerate);
                    }
                    if (counts.dlPoor != 0) {
                        subJson.put("DL_MIP_Poor", counts.dlPoor);
                    }
                    if (counts.ulExcellent != 0) {
                        subJson.put("UL_MIP_Excel", counts.ulExcellent);
                    }
                    if (counts.ulGood != 0) {
                        subJson.put("UL_MIP_Good", counts.ulGood);
                    }
                    if (counts.ulModerate != 0) {
                        subJson.put("UL_MIP_Mod", counts.ulModerate);
                    }
                    if (counts.ulPoor != 0) {
                        subJson.put("UL_MIP_Poor", counts.ulPoor);
                    }
                    if (counts.psConnected != 0) {
                        subJson.put("PS_Connected", counts.psConnected);
                    }
                    if (counts.psConnecting != 0) {
                        subJson.put("PS_Connecting", counts.psConnecting);
                    }
                    if (counts.psDisconnected != 0) {
                        subJson.put("PS_Disconnected", counts.psDisconnected);
                    }
                    if (counts.psSuspended != 0) {
                        subJson.put("PS_Suspended", counts.psSuspended);
                    }
                    if (counts.psUnknown != 0) {
                        subJson.put("PS_Unknown", counts.psUnknown);
                    }
                    
                    json.put("subId_" + subId.toString(), subJson);
                }
            } catch (Exception e) {
                // Any failure discards the partial result, so null is returned instead of a
                // string.
                json = null;
            }
        
            return (json == null ? null : json.toString());
        }
    
        // map
        if (resultType == 1) {
        
            // resultType 1: values are decimal strings, so a count of 12 becomes "12", and zero
            // counters are omitted as in the JSON form.
            HashMap<String, HashMap<String, String>> map = new HashMap<>();
        
            try {
            
                for (Integer subId : subCounters.keySet()) {
                
                    TrafficCounts counts = subCounters.get(subId);
                
                    if (counts == null) {
                        continue;
                    }
                    
                    HashMap<String, String> subMap = new HashMap<>();
                
                    if (counts.dlExcellent != 0) {
                        subMap.put("DL_MIP_Excel", String.valueOf(counts.dlExcellent));
                    }
                    if (counts.dlGood != 0) {
                        subMap.put("DL_MIP_Good", String.valueOf(counts.dlGood));
                    }
                    if (counts.dlModerate != 0) {
                        subMap.put("DL_MIP_Mod", String.valueOf(counts.dlModerate));
                    }
                    if (counts.dlPoor != 0) {
                        subMap.put("DL_MIP_Poor", String.valueOf(counts.dlPoor));
                    }
                    if (counts.ulExcellent != 0) {
                        subMap.put("UL_MIP_Excel", String.valueOf(counts.ulExcellent));
                    }
                    if (counts.ulGood != 0) {
                        subMap.put("UL_MIP_Good", String.valueOf(counts.ulGood));
                    }
                    if (counts.ulModerate != 0) {
                        subMap.put("UL_MIP_Mod", String.valueOf(counts.ulModerate));
                    }
                    if (counts.ulPoor != 0) {
                        subMap.put("UL_MIP_Poor", String.valueOf(counts.ulPoor));
                    }
                    if (counts.psConnected != 0) {
                        subMap.put("PS_Connected", String.valueOf(counts.psConnected));
                    }
                    if (counts.psConnecting != 0) {
                        subMap.put("PS_Connecting", String.valueOf(counts.psConnecting));
                    }
                    if (counts.psDisconnected != 0) {
                        subMap.put("PS_Disconnected", String.valueOf(counts.psDisconnected));
                    }
                    if (counts.psSuspended != 0) {
                        subMap.put("PS_Suspended", String.valueOf(counts.psSuspended));
                    }
                    if (counts.psUnknown != 0) {
                        subMap.put("PS_Unknown", String.valueOf(counts.psUnknown));
                    }
                    
                    map.put("subId_" + subId.toString(), subMap);
                }
            } catch (Exception e) {
                // Unlike the JSON branches, a failure here is only logged, and the map built so
                // far is still returned.
                Logger2.logException(e);
            }
        
            return map;
        }
    
        // string
        if (resultType == 2) {
        
            JSONObject json = new JSONObject();
        
            try {
            
                for (Integer subId : subCounters.keySet()) {
                
                    TrafficCounts counts = subCounters.get(subId);
                
                    if (counts == null) {
                        continue;
                    }
                    
                    JSONObject subJson = new JSONObject();
                
                    // resultType 2 writes every counter, zeros included, so each subscription
                    // object always has all thirteen keys.
                    subJson.put("DL_MIP_Excel", counts.dlExcellent);
                    subJson.put("DL_MIP_Good", counts.dlGood);
                    subJson.put("DL_MIP_Mod", counts.dlModerate);
                    subJson.put("DL_MIP_Poor", counts.dlPoor);
                    subJson.put("UL_MIP_Excel", counts.ulExcellent);
                    subJson.put("UL_MIP_Good", counts.ulGood);
                    subJson.put("UL_MIP_Mod", counts.ulModerate);
                    subJson.put("UL_MIP_Poor", counts.ulPoor);
                    subJson.put("PS_Connected", counts.psConnected);
                    subJson.put("PS_Connecting", counts.psConnecting);
                    subJson.put("PS_Disconnected", counts.psDisconnected);
                    subJson.put("PS_Suspended", counts.psSuspended);
                    subJson.put("PS_Unknown", counts.psUnknown);
                    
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
