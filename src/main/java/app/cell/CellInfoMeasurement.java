/*
 * Counts, per subscription, calls that look blocked on each radio technology. start() stores a
 * copy of the location and posts the phone-state snapshots to one HandlerThread, which updates one
 * SubscriptionStats per subscription id while holding this instance's lock. Weak serving-cell
 * readings add timestamps that are pruned to a 6-second window. An effective call state of 2
 * within 3 seconds of the last state-0 sample raises the matching technology counter if lCallState
 * was 1 recently or enough weak samples exist. getData and appendJsonResult export the counters
 * under "subId_<id>" keys, and reset clears them.
 */
package app.cell;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;

import app.geofence.LocationUtils;
import app.geofence.NetworkUtils;
import app.telephony.CellInfoRecord;
import app.telephony.PhoneState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import sdk.passive.Module;
import sdk.passive.SubscriptionManager;

import logging.Logger2;

public class CellInfoMeasurement implements Module
{
    /**
     * Per-subscription state kept between start() calls: four block counters, four lists of
     * weak-signal times, and the times of the last lCallState 1 and last effective call state 0.
     */
    public class SubscriptionStats implements Validatable
    {
        /**
         * Raised only in start(), for a call state 2 that follows a state-0 sample; only these
         * counters are exported.
         */
        public int gsmBlockCount = 0;
        public int wcdmaBlockCount = 0;
        public int lteBlockCount = 0;
        public int nrBlockCount = 0;

        /**
         * pruneExpiredTimestamps swaps each list for a new ArrayList, so a reference kept to an
         * old list does not see later additions.
         */
        public List<Long> gsmTimestamps = new ArrayList<>();
        public List<Long> wcdmaTimestamps = new ArrayList<>();
        public List<Long> lteTimestamps = new ArrayList<>();
        public List<Long> nrTimestamps = new ArrayList<>();

        /**
         * A value of -1 means never set; now minus -1 is far above 6000 and 3000, so the time
         * checks fail until a real time is stored.
         */
        public long lastSeenTimestamp = -1L;
        public long lastAttemptTimestamp = -1L;

        /**
         * Valid once any counter is non-zero; the timestamp lists play no part.
         */
        @Override
        public boolean isValid()
        {
            return ((gsmBlockCount + wcdmaBlockCount + lteBlockCount + nrBlockCount) > 0);
        }
    }

    /**
     * Copy of the last non-null location given to start(); isValid requires it, and
     * appendJsonResult can export it.
     */
    public Location lastLocation = null;
    /**
     * One thread handles the snapshots of every start() call in posting order; start() recreates
     * it when it is missing or TERMINATED, and stop() quits it.
     */
    public HandlerThread workerThread;

    /**
     * startTimestamp is set by the first snapshot handled while it is -1; appendJsonResult sets
     * finishTimestamp and then puts both back to -1.
     */
    public volatile long startTimestamp = -1L;
    public volatile long finishTimestamp = -1L;
    /**
     * The worker adds entries inside a block synchronized on this instance, the same lock that
     * getData, isValid, reset and appendJsonResult hold.
     */
    public HashMap<Integer, SubscriptionStats> subscriptionStats = new HashMap<>();

    public CellInfoMeasurement(Context context)
    {
        context.getApplicationContext();

        subscriptionStats.clear();
        startTimestamp = -1L;
        finishTimestamp = -1L;
    }

    /**
     * For each of the four lists, keeps only times at most 6000 ms old. For example, at now=10000
     * an entry of 3000 is dropped (7000 ms old) and one of 5000 stays.
     */
    public static void pruneExpiredTimestamps(CellInfoMeasurement cellInfoMeasurement, SubscriptionStats stats)
    {
        List<Long> outTimestamps = new ArrayList<>();

        for (Long t : stats.gsmTimestamps) {
            if ((System.currentTimeMillis() - t) <= 6000L) {
                outTimestamps.add(t);
            }
        }
        stats.gsmTimestamps = new ArrayList<>(outTimestamps);

        // The scratch list can be cleared and reused because its contents were already copied into
        // a new list just above.
        outTimestamps.clear();
        for (Long t : stats.wcdmaTimestamps) {
            if ((System.currentTimeMillis() - t) <= 6000L) {
                outTimestamps.add(t);
            }
        }
        stats.wcdmaTimestamps = new ArrayList<>(outTimestamps);

        outTimestamps.clear();
        for (Long t : stats.lteTimestamps) {
            if ((System.currentTimeMillis() - t) <= 6000L) {
                outTimestamps.add(t);
            }
        }
        stats.lteTimestamps = new ArrayList<>(outTimestamps);

        outTimestamps.clear();
        for (Long t : stats.nrTimestamps) {
            if ((System.currentTimeMillis() - t) <= 6000L) {
                outTimestamps.add(t);
            }
        }
        stats.nrTimestamps = new ArrayList<>(outTimestamps);
    }

    /**
     * Two or more weak readings still inside the 6-second window count as enough. The type must
     * match "Gsm", "Wcdma", "Lte" or "Nr" exactly, including case; any other type gives false.
     */
    public static boolean hasEnoughSamples(CellInfoMeasurement cellInfoMeasurement, String type, SubscriptionStats stats)
    {
        if (type.contentEquals("Gsm")) {
            return (stats.gsmTimestamps.size() >= 2);
        } else if (type.contentEquals("Wcdma")) {
            return (stats.wcdmaTimestamps.size() >= 2);
        } else if (type.contentEquals("Lte")) {
            return (stats.lteTimestamps.size() >= 2);
        } else if (type.contentEquals("Nr")) {
            return (stats.nrTimestamps.size() >= 2);
        }
        return false;
    }

    /**
     * Index 0 gives a JSON string with only the non-zero counters, 1 gives the same data as nested
     * HashMaps, and 2 gives a JSON string with all four counters. Any other index gives null.
     * Under indexes 0 and 1, a subscription whose counters are all zero still gets an empty node.
     */
    @Override
    public synchronized Object getData(int index)
    {
        if (index == 0) { // JSON
            JSONObject result = new JSONObject();
            try {
                for (Integer subId : subscriptionStats.keySet()) {
                    SubscriptionStats stats = subscriptionStats.get(subId);
                    if (stats == null) {
                        continue;
                    }

                    JSONObject currSubscriptionNode = new JSONObject();
                    if (stats.gsmBlockCount != 0) {
                        currSubscriptionNode.put("CallBlockGSM", stats.gsmBlockCount);
                    }
                    if (stats.wcdmaBlockCount != 0) {
                        currSubscriptionNode.put("CallBlock3G", stats.wcdmaBlockCount);
                    }
                    if (stats.lteBlockCount != 0) {
                        currSubscriptionNode.put("CallBlockLTE", stats.lteBlockCount);
                    }
                    if (stats.nrBlockCount != 0) {
                        currSubscriptionNode.put("CallBlockNR", stats.nrBlockCount);
                    }
                    result.put("subId_" + subId.toString(), currSubscriptionNode);
                }

            } catch (Exception e) {
                // A JSON failure drops the whole result, so the caller gets null rather than a
                // partial string.
                result = null;
            }
            return ((result != null) ? result.toString() : null);
        } else if (index == 1) { // HashMap
            HashMap<String, Object> result = new HashMap<>();
            try {
            for (Integer subId : subscriptionStats.keySet()) {
                    SubscriptionStats stats = subscriptionStats.get(subId);
                    if (stats == null) {
                        continue;
                    }

                    HashMap<String, Integer> currSubscriptionNode = new HashMap<>();
                    if (stats.gsmBlockCount != 0) {
                        currSubscriptionNode.put("CallBlockGSM", stats.gsmBlockCount);
                    }
                    if (stats.wcdmaBlockCount != 0) {
                        currSubscriptionNode.put("CallBlock3G", stats.wcdmaBlockCount);
                    }
                    if (stats.lteBlockCount != 0) {
                        currSubscriptionNode.put("CallBlockLTE", stats.lteBlockCount);
                    }
                    if (stats.nrBlockCount != 0) {
                        currSubscriptionNode.put("CallBlockNR", stats.nrBlockCount);
                    }
                    result.put("subId_" + subId.toString(), currSubscriptionNode);
                }
            } catch (Exception e) {
                // Unlike the JSON branches, a failure here is logged and the map built so far is
                // still returned.
                Logger2.error(e);
            }
            return result;
        } else if (index == 2) {
            // JSON with all counters, zero ones included
            JSONObject result = new JSONObject();
            try {
                for (Integer subId : subscriptionStats.keySet()) {
                    SubscriptionStats stats = subscriptionStats.get(subId);
                    if (stats == null) {
                        continue;
                    }

                    JSONObject currSubscriptionNode = new JSONObject();
                    currSubscriptionNode.put("CallBlockGSM", stats.gsmBlockCount);
                    currSubscriptionNode.put("CallBlock3G", stats.wcdmaBlockCount);
                    currSubscriptionNode.put("CallBlockLTE", stats.lteBlockCount);
                    currSubscriptionNode.put("CallBlockNR", stats.nrBlockCount);

                    result.put("subId_" + subId.toString(), currSubscriptionNode);
                }

            } catch (Exception e) {
                result = null;
            }

            return ((result != null) ? result.toString() : null);
        }
        return null;
    }

    @Override
    public synchronized boolean isValid()
    {
        // Stays true until the first subscription with a non-zero counter turns it false; a stored
        // location is also needed, so counts without any location give false.
        boolean invalid = true;
        Iterator<Integer> itr = subscriptionStats.keySet().iterator();
        while (itr.hasNext()) {
            Integer subId = itr.next();
            Validatable stats = subscriptionStats.get(subId);
            if (stats == null) {
                continue;
            }
            if (stats.isValid()) {
                invalid = false;
                break;
            }
        }
        return (invalid == false && lastLocation != null);
    }

    @Override
    public String getName() 
    {
        return "CallBlock";
    }

    /**
     * Quitting the looper discards snapshots not yet handled; the next start() builds a new thread
     * when it finds this one TERMINATED.
     */
    @Override
    public void stop()
    {
        if (workerThread != null) {
            workerThread.quit();
        }
    }

    /**
     * Clears counters, weak-sample times and timestamps, but keeps lastLocation and the worker
     * thread, so new counts alone can make isValid true again.
     */
    @Override
    public synchronized void reset()
    {
        subscriptionStats.clear();
        startTimestamp = -1L;
        finishTimestamp = -1L;
    }

    @Override
    public Location getLocation()
    {
        return lastLocation;
    }

    /**
     * Returns at once for a null array. Otherwise the location is copied on the caller's thread,
     * and the snapshots are handled later on the worker thread.
     */
    @Override
    public void start(Location location, PhoneState... phoneStates)
    {
        if (phoneStates == null) {
            Logger2.debug("@ CallBlock::start(): pState == null");
            return;
        }

        // One worker thread for all subscriptions
        if ((workerThread == null) || (workerThread.getState() == Thread.State.TERMINATED)) {
            workerThread = new HandlerThread("CallBlock");
            workerThread.start();
        }

        if (location != null) {
            // A copy, so later changes the caller makes to its Location object don't reach the
            // stored one.
            lastLocation = new Location(location);
        }

        // Needs the thread started above; getLooper waits until that thread's looper is ready.
        Handler handler = new Handler(workerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Holds the same lock as the synchronized readers, so they never see a snapshot's
                // updates half done.
                synchronized (CellInfoMeasurement.this) {
                try {
                    if (startTimestamp == -1L) {
                        startTimestamp = System.currentTimeMillis();
                    }

                    // Each snapshot gets or creates the stats for its subscription; a key mapped
                    // to null is replaced as well.
                    for (PhoneState p : phoneStates) {
                        if (subscriptionStats.containsKey(p.subscriptionId) == false
                                || subscriptionStats.get(p.subscriptionId) == null) {
                            subscriptionStats.put(p.subscriptionId, new SubscriptionStats());
                        }
                        SubscriptionStats stats = subscriptionStats.get(p.subscriptionId);


                        int lCallState = p.lCallState;

                        // Integer.MAX_VALUE marks an unset value; fall back to the other source then.
                        int tCallState = (p.tCallState != Integer.MAX_VALUE) ? p.tCallState : p.lCallState;

                        int dataState = p.tDataState != Integer.MAX_VALUE ? p.tDataState : p.lDataConnection;

                        int networkType = p.tNetworkType;

                        boolean noActiveData = (dataState == 0
                                || dataState == 3);

                        CellInfoRecord servingCell = p.tServingCellInfo;
                        Integer defaultSubId = SubscriptionManager.getInstance().getDefaultSubscriptionId();

                        // if this is not the preferred subid and we are in a call on this subid, reset tCallState
                        //  consider this call safe if it happens on voice preferred subid
                        if ( defaultSubId != null &&
                                ( defaultSubId != p.subscriptionId &&
                                tCallState == 2)) {
                            // Only tCallState is cleared; lCallState, and so lastSeenTimestamp,
                            // still updates for this subscription. A state cleared to 0 here also
                            // moves lastAttemptTimestamp forward below.
                            tCallState = 0;
                        }

                        // Records when lCallState was last 1; a later state 2 within 6000 ms of
                        // this counts without needing weak samples.
                        if (lCallState == 1) {
                            stats.lastSeenTimestamp = System.currentTimeMillis();
                        }


                        // The serving cell's type picks at most one branch per snapshot. For Lte
                        // and Nr, either the power or the quality value below its limit is enough:
                        // for example, Lte rsrp -110 with rsrq -18 adds a time, because -18 < -17.
                        // Pruning runs only when there is a serving cell, so without one the old
                        // times stay.
                        if (servingCell != null) {
                            // Append timestamp of Gsm rssi being below given level.
                            if (servingCell.type.contentEquals("Gsm")
                                    && (servingCell.getLatestGsmRssi() != null)
                                    && (servingCell.getLatestGsmRssi() < -101)) {
                                stats.gsmTimestamps.add(System.currentTimeMillis());
                            }

                            // Append timestamp of Wcdma rscp being below given level.
                            else if (servingCell.type.contentEquals("Wcdma")
                                    && (servingCell.getLatestWcdmaRscp() != null)
                                    && (servingCell.getLatestWcdmaRscp() < -110)) {
                                stats.wcdmaTimestamps.add(System.currentTimeMillis());
                            }

                            // Append timestamp of Lte rsrp or rsrq being below given level.
                            else if (servingCell.type.contentEquals("Lte")
                                    && (((servingCell.getLatestLteRsrp() != null)
                                    && (servingCell.getLatestLteRsrp() < -114))
                                    || ((servingCell.getLatestLteRsrq() != null)
                                    && (servingCell.getLatestLteRsrq() < -17)))) {
                                stats.lteTimestamps.add(System.currentTimeMillis());
                            }

                            // Append timestamp of Nr ss-rsrp or ss-rsrq being below given level.
                            else if (servingCell.type.contentEquals("Nr")
                                    && (((servingCell.getLatestNrSsRsrp() != null)
                                    && (servingCell.getLatestNrSsRsrp() < -114))
                                    || ((servingCell.getLatestNrSsRsrq() != null)
                                    && (servingCell.getLatestNrSsRsrq() < -17)))) {
                                stats.nrTimestamps.add(System.currentTimeMillis());
                            }

                            // Remove expired ones.
                            pruneExpiredTimestamps(CellInfoMeasurement.this, stats);
                        }

                        // Every snapshot with an effective call state of 0, including one cleared
                        // above, refreshes the attempt time.
                        if (tCallState == 0) {
                            stats.lastAttemptTimestamp = System.currentTimeMillis();
                        }

                        // Counts only within 3000 ms of the last state-0 sample: a state 0 at
                        // t=1000 and a state 2 at t=3500 are checked, but a state 2 at t=4500 is
                        // not. Nothing here moves lastAttemptTimestamp, so repeated state-2
                        // snapshots in that window each add to the counter.
                        if (tCallState == 2) {
                            if ((System.currentTimeMillis() - stats.lastAttemptTimestamp) <= 3000L) {
                                // On the weak-sample path, 2G ignores the data state, while 3G, 4G
                                // and 5G also need data state 0 or 3.
                                if (NetworkUtils.is2G(networkType)
                                        && ((System.currentTimeMillis() - stats.lastSeenTimestamp <= 6000L)
                                        || hasEnoughSamples(CellInfoMeasurement.this, "Gsm", stats))) {
                                    stats.gsmBlockCount++;
                                }

                                if (NetworkUtils.is3G(networkType)
                                        && ((System.currentTimeMillis() - stats.lastSeenTimestamp <= 6000L)
                                        || (hasEnoughSamples(CellInfoMeasurement.this, "Wcdma", stats) && noActiveData))) {
                                    stats.wcdmaBlockCount++;
                                }

                                if (NetworkUtils.is4G(networkType)
                                        && ((System.currentTimeMillis() - stats.lastSeenTimestamp <= 6000L)
                                        || (hasEnoughSamples(CellInfoMeasurement.this, "Lte", stats) && noActiveData))) {
                                    stats.lteBlockCount++;
                                }

                                if (NetworkUtils.is5G(networkType)
                                        && ((System.currentTimeMillis() - stats.lastSeenTimestamp <= 6000L)
                                        || (hasEnoughSamples(CellInfoMeasurement.this, "Nr", stats) && noActiveData))) {
                                    stats.nrBlockCount++;
                                }
                            }
                        }
                    } // for
                } catch (Exception e) {
                    // An exception stops the rest of this batch of snapshots, but changes already
                    // made stay.
                    Logger2.error(e);
                }
                }
            }
        });
    }

    /**
     * Does nothing when isValid is false. Otherwise writes the non-zero counters into the caller's
     * existing or new "subId_<id>" nodes, keeping any keys already there.
     */
    @Override
    public synchronized void appendJsonResult(JSONObject json, boolean includeLocation, boolean includeTimestamps)
    {
        Logger2.debug("CallBlock::getJsonResult()");
        if (!isValid()) {
            Logger2.debug("CallBlock::getJsonResult: INVALID result");
            return;
        }

        // Set at export time, so FinishTimestamp is the time of this call.
        finishTimestamp = System.currentTimeMillis();

        try {
            for (Integer subId : subscriptionStats.keySet()) {
                SubscriptionStats stats = subscriptionStats.get(subId);
                if (stats == null) {
                    continue;
                }

                if (json.has("subId_" + subId) == false) {
                    json.put("subId_" + subId, new JSONObject());
                }
                JSONObject currSubscriptionNode = (JSONObject) json.get("subId_" + subId);

                if (stats.gsmBlockCount != 0) {
                    currSubscriptionNode.put("CallBlockGSM", stats.gsmBlockCount);
                }
                if (stats.wcdmaBlockCount != 0) {
                    currSubscriptionNode.put("CallBlock3G", stats.wcdmaBlockCount);
                }
                if (stats.lteBlockCount != 0) {
                    currSubscriptionNode.put("CallBlockLTE", stats.lteBlockCount);
                }
                if (stats.nrBlockCount != 0) {
                    currSubscriptionNode.put("CallBlockNR", stats.nrBlockCount);
                }

                // StartTimestamp can be -1 when no snapshot has been handled since the last
                // export, because counters outlive that reset.
                if (includeTimestamps) {
                    currSubscriptionNode.put("StartTimestamp", startTimestamp);
                    currSubscriptionNode.put("FinishTimestamp", finishTimestamp);
                }

                // The same lastLocation goes into every subscription's node.
                if (includeLocation) {
                    currSubscriptionNode.put(
                            "Location",
                            LocationUtils.convertLocationToJson(lastLocation));
                }
            }

        } catch (Exception e) {
            Logger2.error(e);
        }

        // Only the timestamps are cleared; counters keep growing across exports until reset().
        startTimestamp = -1L;
        finishTimestamp = -1L;
    }
}
