/*
 * Counts, for each SIM subscription, how many neighbour cells share the serving cell's channel and
 * technology with a signal no more than 5 units below it. The counts form a histogram keyed by
 * that neighbour count. start() posts the counting onto a background HandlerThread, which fills
 * the shared subStats map under the module's own lock; getData, isValid, reset and
 * appendJsonResult take that same lock. appendJsonResult merges each subscription's histogram, and
 * optionally the timestamps and last location, into a caller's JSON object, then clears the
 * timestamps so the next sample opens a new window.
 */
package app.cell;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.CellInfo;
import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import logging.Logger2;
import app.geofence.LocationUtils;
import app.geofence.NetworkUtils;
import app.telephony.CellInfoRecord;
import app.telephony.PhoneState;
import sdk.passive.Module;

public class PoorDominanceModule implements Module {
    public HandlerThread handlerThread;
    public Location lastLocation;
    public volatile long startTimestamp;
    public volatile long finishTimestamp;

    /**
     * Keyed by subscription id; entries are created lazily by the background task in start() and
     * removed only by reset().
     */
    public HashMap<Integer, SubscriptionStats> subStats;

    /**
     * Per-subscription histogram: counts maps a number of qualifying neighbours to how many
     * samples had exactly that many; valid once any sample has been counted.
     */
    public class SubscriptionStats implements Validatable {
        public SparseIntArray counts;

        SubscriptionStats() {
            counts = new SparseIntArray();
        }

        @Override
        public boolean isValid() {
            return (counts.size() > 0);
        }
    }

    public PoorDominanceModule(Context context) {
        context.getApplicationContext();
        lastLocation=null;
        startTimestamp=-1;
        finishTimestamp=-1;

        subStats=new HashMap<>();
        subStats.clear();
    }

    /**
     * Example: a serving LTE cell at RSRP -100 on channel 1300 gives a threshold of -105;
     * same-channel LTE neighbours at -103 and -104 qualify but one at -110 does not, so counts[2]
     * goes up by one. A sample is dropped if there is no serving cell, the neighbour list is null,
     * the serving cell has no reading, or no neighbour qualifies.
     */
    public static void countPoorDominance(List<CellInfo> cellInfoList, SparseIntArray counts) {
        // get server cell: gsm, umts, lte
        CellInfoRecord serverCellInfo = CellInfoRecord.selectRegistered(cellInfoList);
        List<CellInfoRecord> neighbourCellInfo = CellInfoRecord.fromUnregistered(cellInfoList);

        // MAX_VALUE marks "no reading" and is checked below. For both serving and neighbour cells,
        // the first non-null of GSM RSSI, WCDMA RSCP, LTE RSRP and NR SS-RSRP is used.
        int rssi1 = Integer.MAX_VALUE;
        String type1 = "";
        int cid1 = Integer.MAX_VALUE;

        if (neighbourCellInfo == null || serverCellInfo == null) {
            return;
        }

        // signal strength of the serving cell
        if (serverCellInfo.getLatestGsmRssi() != null) {
            rssi1 = serverCellInfo.getLatestGsmRssi();
        } else if (serverCellInfo.getLatestWcdmaRscp() != null) {
            rssi1 = serverCellInfo.getLatestWcdmaRscp();
        } else if (serverCellInfo.getLatestLteRsrp() != null) {
            rssi1 = serverCellInfo.getLatestLteRsrp();
        } else if (serverCellInfo.getLatestNrSsRsrp() != null) {
            rssi1 = serverCellInfo.getLatestNrSsRsrp();
        }

        type1 = serverCellInfo.type;
        cid1 = serverCellInfo.channelNumber;

        // A serving cell without any signal value, or whose channel number equals MAX_VALUE,
        // cannot be compared and the sample is ignored.
        if (rssi1 == Integer.MAX_VALUE || cid1 == Integer.MAX_VALUE) {
            return;
        }

        // Lowering the threshold by 5 lets neighbours up to 5 units weaker than the serving cell
        // count too, because the comparison below is strictly greater.
        rssi1 -=5;
        int countPeer=0;
        for (CellInfoRecord cc: neighbourCellInfo) {
            // MIN_VALUE means a neighbour without any reading can never exceed the threshold.
            int rssi2 = Integer.MIN_VALUE;
            String type2 = "";
            int cid2 = Integer.MIN_VALUE;

            // check cid-rssi bucket - only for not served cell
            if (cc.getLatestGsmRssi() != null) {
                rssi2 = cc.getLatestGsmRssi();
            } else if (cc.getLatestWcdmaRscp() != null) {
                rssi2 = cc.getLatestWcdmaRscp();
            } else if (cc.getLatestLteRsrp() != null) {
                rssi2 = cc.getLatestLteRsrp();
            } else if (cc.getLatestNrSsRsrp() != null) {
                rssi2 = cc.getLatestNrSsRsrp();
            }

            type2 = cc.type;
            cid2 = cc.channelNumber;

            // A neighbour counts only on an exact match of both the type string and the channel
            // number.
            if(rssi2>rssi1 && cid2 == cid1 && type1.contentEquals(type2) ){
                // found boosted frequency
                countPeer++;
            }
        }
        // do not count sample with 0 peers
        if(countPeer==0){
            return;
        }

        // increase counter for number of peers
        if (counts.get(countPeer, -1) == -1)
            counts.put(countPeer, 1);
        else
            counts.put(countPeer, counts.get(countPeer) + 1);
    }

    @Override
    public synchronized Object getData(int format){
        // Format 0 returns a JSON string of per-subscription objects keyed "subId_<id>", or null
        // on any JSON error; format 1 returns a HashMap of the same shape; unknown formats return
        // null.
        switch(format){
            case 0:
                JSONObject result = new JSONObject();
                try{
                    for (Integer subId : subStats.keySet()) {
                        SubscriptionStats subStat = subStats.get(subId);
                        if (subStat == null) {
                            continue;
                        }

                        JSONObject subResult = new JSONObject();
                        // A subscription with an empty histogram still appears, as an empty
                        // object.
                        if (subStat.counts.size() != 0) {
                            subResult.put("PoorDominance", NetworkUtils.toJsonObject(subStat.counts));
                        }
                        result.put("subId_" + subId.toString(), subResult);
                    }
                } catch (Exception e){
                    // Any failure discards the whole result, not just the failing subscription.
                    result = null;
                }
                return (result != null ? result.toString() : null);
            case 1:
                HashMap<String, Object> record = new HashMap<>();
                try {
                    for (Integer subId : subStats.keySet()) {
                        SubscriptionStats subStat = subStats.get(subId);
                        if(subStat == null) {
                            continue;
                        }

                        HashMap<String, Object> subscriptionRecord = new HashMap<>();
                        if (subStat.counts.size() != 0) {
                            subscriptionRecord.put("PoorDominance",
                                    NetworkUtils.toJsonObject(subStat.counts));
                        }
                        record.put("subId_" + subId.toString(), subscriptionRecord);
                    }

                } catch (Exception e) {
                    // On failure the map keeps the subscriptions added before the exception.
                    Logger2.error(e);
                }
                return record;
            case 2:
                JSONObject uid_format = new JSONObject();
                SparseIntArray allData = new SparseIntArray();

                allData.put(1, 2);
                allData.put(2, 3);
                allData.put(3, 3);

                try {
                    uid_format.put("PoorDominance", NetworkUtils.toJsonObject(allData));
                } catch (Exception e) {
                    uid_format = null;
                }

                return (uid_format != null ? uid_format.toString() : null);
        }
        return null;
    }

    @Override
    public synchronized boolean isValid() {
        boolean isDataAvail = false;
        for (Integer subId : subStats.keySet()) {
            SubscriptionStats subStat = subStats.get(subId);
            if(subStat == null){
                continue;
            }
            boolean isSubDataAvail = subStat.isValid();
            isDataAvail |= isSubDataAvail ;
        }
        if(!isDataAvail || lastLocation==null){
            return false;
        }
        return true;
    }

    @Override
    public String getName(){
        return "PoorDominance";
    }

    @Override
    public void stop() {
        // HandlerThread.quit() ends the looper without running tasks still queued; start() makes a
        // new thread once this one has terminated.
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    @Override
    public synchronized void reset() {
        // Clears histograms and timestamps but keeps lastLocation and the handler thread.
        startTimestamp=-1;
        finishTimestamp=-1;

        subStats.clear();
    }

    @Override
    public Location getLocation() {
        return lastLocation;
    }

    @Override
    public void start(final Location location, final PhoneState... pState) {
        // Only a null array is rejected; an empty one posts a task that just sets startTimestamp.
        if(pState==null) {
            Logger2.log("@ PoorDominanceModule::start(): pState == null");
            return;
        }
        // The thread is created on first use and replaced after stop() has let it terminate.
        if(handlerThread == null || handlerThread.getState()== Thread.State.TERMINATED) {
            handlerThread = new HandlerThread("PoorDominance");
            handlerThread.start();
        }

        // A null location keeps the previous one; the copy keeps later changes to the caller's
        // object out of the stored value.
        if(location != null)
            lastLocation = new Location(location);
        // read modem
        final Handler threadHandler = new Handler(handlerThread.getLooper());
        threadHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first task after reset() or appendJsonResult() stamps the window start;
                    // the field is volatile because it is written on the background thread.
                    if (startTimestamp == -1) {
                        startTimestamp = System.currentTimeMillis();
                    }

                    // Locking the module keeps getData, isValid and appendJsonResult from reading
                    // subStats while counts change.
                    synchronized (PoorDominanceModule.this) {
                    for (PhoneState phoneState : pState) {
                        // A missing or null entry is replaced so every subscription seen gets its
                        // own histogram.
                        if (!subStats.containsKey(phoneState.subscriptionId) ||
                                subStats.get(phoneState.subscriptionId) == null) {
                            subStats.put(phoneState.subscriptionId, new SubscriptionStats());
                        }
                        SubscriptionStats subStat = subStats.get(phoneState.subscriptionId);

                        List<CellInfo> cell_info = phoneState.cellInfoList;
                        if (cell_info != null && !cell_info.isEmpty()) {
                            countPoorDominance(cell_info, subStat.counts);
                        } else {
                            Logger2.log("@ PoorDominanceModule:: cellInfoList.isEmpty()");
                        }
                    }
                    }
                } catch (Exception e){
                    Logger2.error(e);
                }
            }
        });
    }

    @Override
    public synchronized void appendJsonResult(JSONObject finalResult, boolean storeLocation, boolean storeTimeStamp) {
        Logger2.log("PoorDominanceModule::getJsonResult()");

        // Without valid data nothing is written and the timestamps stay, so the current window
        // keeps running.
        if(!this.isValid()) {
            Logger2.log("PoorDominanceModule::getJsonResult: INVALID result");
            return;
        }
        finishTimestamp = System.currentTimeMillis();

        try {
            for (Integer subId : subStats.keySet()) {
                SubscriptionStats subStat = subStats.get(subId);
                if (subStat == null) {
                    continue;
                }

                // An existing "subId_<id>" object, possibly filled by other modules, is extended
                // rather than replaced.
                if (!finalResult.has("subId_" + subId)) {
                    finalResult.put("subId_" + subId, new JSONObject());
                }

                JSONObject data = (JSONObject) finalResult.get("subId_" + subId);
                if (subStat.counts.size() > 0) {
                    data.put("PoorDominance", NetworkUtils.toJsonObject(subStat.counts));
                }
                if (storeTimeStamp) {
                    data.put("StartTimestamp", startTimestamp);
                    data.put("FinishTimestamp", finishTimestamp);
                }
                if (storeLocation) {
                    // isValid() above guarantees lastLocation is non-null here.
                    data.put("Location", LocationUtils.convertLocationToJson(lastLocation));
                }
            }
        }catch (Exception e){
            Logger2.error(e);
        }
        // Only the timestamps are cleared; the histograms keep accumulating until reset() is
        // called.
        startTimestamp=-1;
        finishTimestamp=-1;
    }
}
