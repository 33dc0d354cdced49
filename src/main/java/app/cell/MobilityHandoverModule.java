/*
 * Counts cell handovers per phone subscription from a stream of PhoneState snapshots and reports
 * the counts as JSON or as maps. start copies the location and posts each batch of states to a
 * background HandlerThread. There, updateCounters compares each snapshot with the network type,
 * frequency and cell id stored in that subscription's HandoverCounters, and bumps every voice or
 * data counter whose rule matches. The counter map, the timestamps and the location are shared
 * between that thread and callers, and counter access runs under the module's monitor.
 * appendJsonResult writes only when some counter is nonzero and a location is known, then closes
 * the timing window; reset clears the counters and each subscription's stored history.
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
import app.geofence.NetworkUtils;
import app.telephony.PhoneState;
import logging.Logger2;
import sdk.passive.Module;
import sdk.passive.SubscriptionManager;

public class MobilityHandoverModule implements Module {

    /**
     * Per-subscription record holding the twenty handover counters and the previous network type,
     * frequency and cell id that the next snapshot is compared against. updateCounters only ever
     * increments the counters. As set by updateCounters, previousRat holds the latest call state
     * and currentRat the latest data state.
     */
    public class HandoverCounters implements Validatable {
        public int voiceIntraFreqHoGsm;
        public int voiceIntraFreqHo3g;
        public int voiceIntraFreqHoLte;
        public int dataIntraFreqHoGsm;
        public int dataIntraFreqHo3g;
        public int dataIntraFreqHoLte;
        public int voiceInterFreqHo3g;
        public int voiceInterFreqHoLte;
        public int dataInterFreqHo3g;
        public int dataInterFreqHoLte;
        public int voiceInterRatHo2g3g;
        public int voiceInterRatHo3g2g;
        public int srvcc4g2g;
        public int srvcc4g3g;
        public int dataInterRatHo2g3g;
        public int dataInterRatHo2g4g;
        public int dataInterRatHo3g2g;
        public int dataInterRatHo3g4g;
        public int dataInterRatHo4g2g;
        public int dataInterRatHo4g3g;

        // working state carried between updates
        public int previousRat;
        public int currentRat;
        /**
         * Integer.MAX_VALUE means no frequency has been recorded yet, the same value the code
         * treats as an unreported channel number. Every frequency rule requires both the previous
         * and the current value to differ from it.
         */
        public int previousFrequency = Integer.MAX_VALUE;
        /**
         * -1 means no cell has been recorded yet. Every cell-change rule requires pcid != -1, so
         * the first complete snapshot of a record can only seed this value.
         */
        public int previousCellId = -1;
        public int currentCellId;
        /**
         * -1 means no network type has been seen yet. The intra- and inter-frequency rules require
         * this value to equal the current type.
         */
        public int previousNetworkType = -1;
        public int currentNetworkType;
        public int currentFrequency;

        /**
         * @return true if at least one counter is not 0, false - otherwise
         */
        @Override
        public boolean isValid() {
            // The counters start at zero and are only incremented, so a positive sum means at
            // least one of them has been hit.
            int sum = voiceIntraFreqHoGsm
                    + voiceIntraFreqHo3g
                    + voiceIntraFreqHoLte
                    + dataIntraFreqHoGsm
                    + dataIntraFreqHo3g
                    + dataIntraFreqHoLte
                    + voiceInterFreqHo3g
                    + voiceInterFreqHoLte
                    + dataInterFreqHo3g
                    + dataInterFreqHoLte
                    + voiceInterRatHo2g3g
                    + voiceInterRatHo3g2g
                    + srvcc4g2g
                    + srvcc4g3g
                    + dataInterRatHo2g3g
                    + dataInterRatHo2g4g
                    + dataInterRatHo3g2g
                    + dataInterRatHo3g4g
                    + dataInterRatHo4g2g
                    + dataInterRatHo4g3g;
            return (sum > 0);
        }
    }

    /**
     * -1 marks a reporting window in which no update has run yet. The first update that runs sets
     * the start; appendJsonResult sets the finish and then returns both to -1.
     */
    public volatile long startTimestamp = -1;
    public volatile long finishTimestamp = -1;

    /**
     * Keyed by subscription id. In this class it is changed only by the posted update runnable and
     * by reset, and read by the synchronized reporting methods; all of these hold the module's
     * monitor.
     */
    public HashMap<Integer, HandoverCounters> countersBySubId;

    /**
     * Copy of the most recent non-null location passed to start. reset leaves it in place, so once
     * set it keeps satisfying isValid's location condition.
     */
    public Location lastLocation = null;

    /**
     * Runs the updates in the background. start creates it lazily and builds a new one after stop
     * has let the old one terminate.
     */
    public HandlerThread handlerThread;

    /**
     * Leaves both timestamps at -1 and starts with an empty counter map. No background thread
     * exists until the first call to start.
     */
    public MobilityHandoverModule(Context context) {
        Context appContext = context.getApplicationContext();
        startTimestamp = -1;
        finishTimestamp = -1;
        countersBySubId = new HashMap<Integer, HandoverCounters>();
        countersBySubId.clear();
    }

    @Override
    public synchronized boolean isValid() {
        boolean spFlag = false;
        for (Integer subId : countersBySubId.keySet()) {
            Validatable hoc = countersBySubId.get(subId);
            if (hoc != null && hoc.isValid()) {
                spFlag = true;
                break;
            }
        }
        return spFlag && lastLocation != null;
    }

    @Override
    public String getName() {
        // Fixed module name, the same string start uses to name the handler thread.
        return "MobilityAndHOs";
    }

    @Override
    public void stop() {
        // quit ends the looper without running any runnables still queued, so updates posted just
        // before stop are dropped. start later builds a new thread once this one has terminated.
        if (handlerThread != null) handlerThread.quit();
    }

    @Override
    public synchronized void reset() {
        // Clearing the map also discards each subscription's previous network type, frequency and
        // cell id. The first update after a reset can therefore only seed that history.
        // lastLocation is kept.
        startTimestamp = -1;
        finishTimestamp = -1;
        countersBySubId.clear();
    }

    @Override
    public Location getLocation() {
        return lastLocation;
    }

    @Override
    public void start(Location l, final PhoneState... states) {
        if (states == null) {
            Logger2.log("@ MobilityAndHOsModule::start(): pState == null");
            return;
        }

        // A thread that has quit reaches TERMINATED and cannot be started again, so a new one is
        // created in its place.
        if (handlerThread == null || handlerThread.getState() == Thread.State.TERMINATED) {
            handlerThread = new HandlerThread("MobilityAndHOs");
            handlerThread.start();
        }

        // Copied so that later changes the caller makes to its own Location object do not alter
        // the stored one. A null location leaves the previous one in place.
        if (l != null) lastLocation = new Location(l);
        // A new Handler is made on each call, but all of them post to the same looper, so batches
        // are processed one at a time in the order they were posted.
        Handler h = new Handler(handlerThread.getLooper());

        h.post(new Runnable() {
            @Override
            public void run() {
                // Holding the module's monitor keeps this update from interleaving with reset,
                // isValid or the reporting methods, which all synchronize on the same object.
                synchronized (MobilityHandoverModule.this) {
                try {
                    // Only the first update of a reporting window sets the start time;
                    // appendJsonResult later sets it back to -1.
                    if (startTimestamp == -1) startTimestamp = System.currentTimeMillis();

                    for (PhoneState pState : states) {
                        // Creates a fresh record with empty history the first time a subscription
                        // id appears, or when its entry is null.
                        if (!countersBySubId.containsKey(pState.subscriptionId)
                                || countersBySubId.get(pState.subscriptionId) == null)
                            countersBySubId.put(pState.subscriptionId, new HandoverCounters());

                        HandoverCounters counters = countersBySubId.get(pState.subscriptionId);

                        updateCounters(MobilityHandoverModule.this, counters, pState);
                    }

                } catch (Exception e) {
                    // An exception skips the remaining states of this batch and is only logged.
                    // States already processed keep their counts and updated history.
                    Logger2.logException(e);
                }
                }
            }
        });
    }

    /**
     * Classifies one snapshot against the history stored in counters. Each rule combines the
     * previous and current cell id, frequency and network type with the call and data state, and
     * every counter whose rule matches is incremented. The current values are then stored as
     * history for the next call. start calls this method while holding the module lock.
     */
    public static void updateCounters(MobilityHandoverModule m, HandoverCounters counters,
            final PhoneState pState) {
        counters.currentNetworkType = pState.tNetworkType;

        // The call state comes from the t-prefixed field and falls back to the l-prefixed one when
        // the first is Integer.MAX_VALUE, the code's marker for an unavailable value.
        counters.previousRat = pState.tCallState;
        if (counters.previousRat == Integer.MAX_VALUE) counters.previousRat = pState.lCallState;

        // The data state uses the same fallback.
        counters.currentRat = pState.tDataState;
        if (counters.currentRat == Integer.MAX_VALUE) counters.currentRat = pState.lDataConnection;

        // an off-hook call state on a non-primary subscription is treated as idle
        Integer prim = SubscriptionManager.getInstance().getDefaultSubscriptionId();
        // When no default subscription is reported, no subscription's call state is changed.
        if (prim != null) {
            if (prim.intValue() != pState.subscriptionId) {
                // 2 and 0 equal TelephonyManager.CALL_STATE_OFFHOOK and CALL_STATE_IDLE. Once this
                // subscription's call counts as idle, its handovers can satisfy the data rules but
                // no longer the voice rules.
                if (counters.previousRat == 2) counters.previousRat = 0;
            }
        }

        // data state, network type or call state unavailable
        if (counters.currentRat == Integer.MAX_VALUE
                || counters.currentNetworkType == Integer.MAX_VALUE
                || counters.previousRat == Integer.MAX_VALUE) {
            // Returning here stores no history, so the next snapshot is compared with the last
            // complete one.
            Logger2.log("@ MobilityAndHOsModule:: DS, NT, CS - UNAVAILABLE");
            return;
        }

        // Cell id and channel number are stored even when unknown. The rules test for -1 and
        // Integer.MAX_VALUE, which mark those cases.
        counters.currentCellId = pState.tCellId;
        counters.currentFrequency = pState.tChNumber;

        // ds holds the data state, nt the network type and cs the call state, all taken from the
        // fields set above.
        int ds = counters.currentRat;
        int nt = counters.currentNetworkType;
        int cs = counters.previousRat;

        int cid = counters.currentCellId;
        int pfreq = counters.previousFrequency;
        int cfreq = counters.currentFrequency;
        int pcid = counters.previousCellId;
        // pnt stays -1 until the first complete snapshot is stored. pfreq and pcid keep their last
        // known values across snapshots that lack them.
        int pnt = counters.previousNetworkType;

        // various conditions for cell handovers:
        // 1 intra GSM Handover (voice)
        if (pcid != -1 && cid != -1 && cid != pcid && cs != TelephonyManager.CALL_STATE_IDLE
                && ds != TelephonyManager.DATA_CONNECTED && pnt == nt && NetworkUtils.is2G(nt)) {
            // On 2G, a change of known cell with the same network type counts without any
            // frequency check. The 3G and LTE intra rules below also require a known frequency
            // that has not changed.
            counters.voiceIntraFreqHoGsm++;
        }

        // 2 intra 3G Handover (voice)
        if (pfreq != Integer.MAX_VALUE && cfreq != Integer.MAX_VALUE && pfreq == cfreq
                && pcid != -1 && cid != -1 && cid != pcid && cs != TelephonyManager.CALL_STATE_IDLE
                && ds != TelephonyManager.DATA_CONNECTED && pnt == nt && NetworkUtils.is3G(nt)) {
            // Voice rules need a call that is not idle and data that is not connected. Data rules
            // need an idle call and connected data. A snapshot with both a call and connected
            // data, or with neither, matches no rule that tests these states.
            counters.voiceIntraFreqHo3g++;
        }

        // 3 intra LTE Handover (voice)
        if (pfreq != Integer.MAX_VALUE && cfreq != Integer.MAX_VALUE && pfreq == cfreq
                && pcid != -1 && cid != -1 && cid != pcid && cs != TelephonyManager.CALL_STATE_IDLE
                && ds != TelephonyManager.DATA_CONNECTED && pnt == nt && NetworkUtils.is4G(nt)) {
            counters.voiceIntraFreqHoLte++;
        }

        // 4 intra GSM HandOver (data)
        if (pcid != -1 && cid != -1 && cid != pcid
                && pnt == nt && NetworkUtils.is2G(nt) && cs == TelephonyManager.CALL_STATE_IDLE
                && ds == TelephonyManager.DATA_CONNECTED) {
            // Needs only a change of known cell, the same network type, an idle call and connected
            // data.
            counters.dataIntraFreqHoGsm++;
        }
        // 5 intra 3G HandOver (data)
        if (pfreq != Integer.MAX_VALUE && cfreq != Integer.MAX_VALUE && pfreq == cfreq
                && pcid != -1 && cid != -1 && cid != pcid && cs == TelephonyManager.CALL_STATE_IDLE
                && ds == TelephonyManager.DATA_CONNECTED && pnt == nt && NetworkUtils.is3G(nt)) {
            counters.dataIntraFreqHo3g++;
        }

        // 6 intra LTE HandOver (data)
        if (pfreq != Integer.MAX_VALUE && cfreq != Integer.MAX_VALUE && pfreq == cfreq
                && pcid != -1 && cid != -1 && cid != pcid && cs == TelephonyManager.CALL_STATE_IDLE
                && ds == TelephonyManager.DATA_CONNECTED && pnt == nt && NetworkUtils.is4G(nt)) {
            // Example: previous cell 100 on frequency 1300, now cell 200 on frequency 1300, same
            // network type accepted by is4G, call idle and data connected. This counter is
            // incremented, and no inter-frequency rule fires because pfreq equals cfreq.
            counters.dataIntraFreqHoLte++;
        }

        // 7 inter 3G Handover (voice)
        if (pfreq != Integer.MAX_VALUE && cfreq != Integer.MAX_VALUE && pfreq != cfreq
                && cs != TelephonyManager.CALL_STATE_IDLE && ds != TelephonyManager.DATA_CONNECTED
                && pnt == nt && NetworkUtils.is3G(nt)) {
            // Inter-frequency rules need a change of known frequency on the same network type and
            // do not compare cell ids. Example: frequency 1300 then 6300 on the same 3G type, with
            // the call off-hook and data not connected, increments this counter once.
            counters.voiceInterFreqHo3g++;
        }
        // 8 inter LTE Handover (voice)
        if (pfreq != Integer.MAX_VALUE && cfreq != Integer.MAX_VALUE && pfreq != cfreq
                && cs != TelephonyManager.CALL_STATE_IDLE && ds != TelephonyManager.DATA_CONNECTED
                && pnt == nt && NetworkUtils.is4G(nt)) {
            counters.voiceInterFreqHoLte++;
        }

        // 9 inter 3G HandOver (data)
        if (pfreq != Integer.MAX_VALUE && cfreq != Integer.MAX_VALUE && pfreq != cfreq
                && cs == TelephonyManager.CALL_STATE_IDLE && ds == TelephonyManager.DATA_CONNECTED
                && pnt == nt && NetworkUtils.is3G(nt)) {
            counters.dataInterFreqHo3g++;
        }

        // 10 inter LTE HandOver (data)
        if (pfreq != Integer.MAX_VALUE && cfreq != Integer.MAX_VALUE && pfreq != cfreq
                && cs == TelephonyManager.CALL_STATE_IDLE && ds == TelephonyManager.DATA_CONNECTED
                && pnt == nt && NetworkUtils.is4G(nt)) {
            // Like the data rule for 3G above, but for a network type accepted by is4G.
            counters.dataInterFreqHoLte++;
        }

        // 11 inter RAT 2g3g (voice)
        if (NetworkUtils.is2G(pnt) && NetworkUtils.is3G(nt) && cs != TelephonyManager.CALL_STATE_IDLE
                && ds != TelephonyManager.DATA_CONNECTED) {
            // Inter-RAT rules compare generations through NetworkUtils rather than requiring the
            // same type, and they ignore cell id and frequency. On a record's first complete
            // snapshot, pnt is still -1.
            counters.voiceInterRatHo2g3g++;
        }

        // 12 inter RAT 3g2g (voice)
        if (NetworkUtils.is2G(nt) && NetworkUtils.is3G(pnt) && cs != TelephonyManager.CALL_STATE_IDLE
                && ds != TelephonyManager.DATA_CONNECTED) {
            counters.voiceInterRatHo3g2g++;
        }

        // 13 inter SRVCC 4g2g
        if (NetworkUtils.is4G(pnt) && NetworkUtils.is2G(nt) && cs != TelephonyManager.CALL_STATE_IDLE
                && ds != TelephonyManager.DATA_CONNECTED) {
            // Uses the same call and data test as the voice inter-RAT rules, here for a move from
            // a 4G type to a 2G type.
            counters.srvcc4g2g++;
        }

        // 14 inter SRVCC 4g3g
        if (NetworkUtils.is4G(pnt) && NetworkUtils.is3G(nt) && cs != TelephonyManager.CALL_STATE_IDLE
                && ds != TelephonyManager.DATA_CONNECTED) {
            counters.srvcc4g3g++;
        }

        // 11* inter RAT 2g3g (data)
        if (NetworkUtils.is2G(pnt) && NetworkUtils.is3G(nt)
                && cs == TelephonyManager.CALL_STATE_IDLE && ds == TelephonyManager.DATA_CONNECTED) {
            // The data inter-RAT counters cover all six ordered pairs of the three generations.
            // The voice counters cover only 2G to 3G, 3G to 2G and the two moves out of 4G.
            counters.dataInterRatHo2g3g++;
        }

        // 11** inter RAT 2g4g (data)
        if (NetworkUtils.is2G(pnt) && NetworkUtils.is4G(nt)
                && cs == TelephonyManager.CALL_STATE_IDLE && ds == TelephonyManager.DATA_CONNECTED) {
            counters.dataInterRatHo2g4g++;
        }

        // 12* inter RAT 3g2g (data)
        if (NetworkUtils.is3G(pnt) && NetworkUtils.is2G(nt)
                && cs == TelephonyManager.CALL_STATE_IDLE && ds == TelephonyManager.DATA_CONNECTED) {
            counters.dataInterRatHo3g2g++;
        }

        // 12** inter RAT 3g4g (data)
        if (NetworkUtils.is4G(nt) && NetworkUtils.is3G(pnt)
                && cs == TelephonyManager.CALL_STATE_IDLE && ds == TelephonyManager.DATA_CONNECTED) {
            counters.dataInterRatHo3g4g++;
        }

        // 13* inter RAT 4g2g (data)
        if (NetworkUtils.is4G(pnt) && NetworkUtils.is2G(nt)
                && cs == TelephonyManager.CALL_STATE_IDLE && ds == TelephonyManager.DATA_CONNECTED) {
            counters.dataInterRatHo4g2g++;
        }

        // 13** inter RAT 4g3g (data)
        if (NetworkUtils.is4G(pnt) && NetworkUtils.is3G(nt)
                && cs == TelephonyManager.CALL_STATE_IDLE && ds == TelephonyManager.DATA_CONNECTED) {
            counters.dataInterRatHo4g3g++;
        }

        // last step:
        counters.previousNetworkType = nt;

        // The network type is always overwritten. Frequency and cell id are kept when the current
        // value is unknown, so a snapshot without them does not erase the reference for the next
        // comparison.
        if (cfreq != Integer.MAX_VALUE) counters.previousFrequency = cfreq;

        if (cid != -1) counters.previousCellId = cid;
    }

    @Override
    public synchronized void appendJsonResult(JSONObject j, boolean isLocationEnabled, boolean isTimeStamping) {

        Logger2.log("MobilityAndHOsModule::getJsonResult()");

        // An invalid result means no nonzero counter or no location. In that case j is left
        // untouched and the current window keeps running.
        if (!isValid()) {
            Logger2.log("MobilityAndHOsModule::getJsonResult: INVALID result");
            return;
        }

        // Closes the window; this same value is written into every subscription's object.
        finishTimestamp = System.currentTimeMillis();

        try {
            // Once any subscription is valid, every non-null record is written. A subscription
            // whose counters are all zero still gets an object, holding only timestamps or
            // location when those flags are set.
            for (Integer subId : countersBySubId.keySet()) {
                HandoverCounters counters = countersBySubId.get(subId);
                if (counters == null) continue;

                // An object already stored under this key is reused, so its other entries are kept
                // and only matching counter keys are overwritten.
                if (!j.has("subId_" + subId)) {
                    JSONObject subResult = new JSONObject();
                    j.put("subId_" + subId, subResult);
                }
                JSONObject subResult = (JSONObject)j.get("subId_" + subId);

                // Zero counters are left out. getData uses the same key names.
                if (counters.voiceIntraFreqHoGsm != 0)
                    subResult.put("voiceIntraFreqHO_gsm", counters.voiceIntraFreqHoGsm);
                if (counters.voiceIntraFreqHo3g != 0)
                    subResult.put("voiceIntraFreqHO_3g", counters.voiceIntraFreqHo3g);
                if (counters.voiceIntraFreqHoLte != 0)
                    subResult.put("voiceIntraFreqHO_lte", counters.voiceIntraFreqHoLte);
                if (counters.dataIntraFreqHoGsm != 0)
                    subResult.put("dataIntraFreqHO_gsm", counters.dataIntraFreqHoGsm);
                if (counters.dataIntraFreqHo3g != 0)
                    subResult.put("dataIntraFreqHO_3g", counters.dataIntraFreqHo3g);
                if (counters.dataIntraFreqHoLte != 0)
                    subResult.put("dataIntraFreqHO_lte", counters.dataIntraFreqHoLte);
                if (counters.voiceInterFreqHo3g != 0)
                    subResult.put("voiceInterFreqHO_3g", counters.voiceInterFreqHo3g);
                if (counters.voiceInterFreqHoLte != 0)
                    subResult.put("voiceInterFreqHO_lte", counters.voiceInterFreqHoLte);
                if (counters.dataInterFreqHo3g != 0)
                    subResult.put("dataInterFreqHO_3g", counters.dataInterFreqHo3g);
                if (counters.dataInterFreqHoLte != 0)
                    subResult.put("dataInterFreqHO_lte", counters.dataInterFreqHoLte);
                if (counters.voiceInterRatHo2g3g != 0)
                    subResult.put("voiceInterRATHO_2g3g", counters.voiceInterRatHo2g3g);
                if (counters.voiceInterRatHo3g2g != 0)
                    subResult.put("voiceInterRATHO_3g2g", counters.voiceInterRatHo3g2g);
                if (counters.srvcc4g2g != 0) subResult.put("SRVCC_4g2g", counters.srvcc4g2g);
                if (counters.srvcc4g3g != 0) subResult.put("SRVCC_4g3g", counters.srvcc4g3g);
                if (counters.dataInterRatHo2g3g != 0)
                    subResult.put("dataInterRATHO_2g3g", counters.dataInterRatHo2g3g);
                if (counters.dataInterRatHo2g4g != 0)
                    subResult.put("dataInterRATHO_2g4g", counters.dataInterRatHo2g4g);
                if (counters.dataInterRatHo3g2g != 0)
                    subResult.put("dataInterRATHO_3g2g", counters.dataInterRatHo3g2g);
                if (counters.dataInterRatHo3g4g != 0)
                    subResult.put("dataInterRATHO_3g4g", counters.dataInterRatHo3g4g);
                if (counters.dataInterRatHo4g2g != 0)
                    subResult.put("dataInterRATHO_4g2g", counters.dataInterRatHo4g2g);
                if (counters.dataInterRatHo4g3g != 0)
                    subResult.put("dataInterRATHO_4g3g", counters.dataInterRatHo4g3g);

                if (isTimeStamping) {
                    // startTimestamp can be -1 here if counts remain from an earlier window and no
                    // update has run since the last report.
                    subResult.put("StartTimestamp", startTimestamp);
                    subResult.put("FinishTimestamp", finishTimestamp);
                }

                if (isLocationEnabled) {
                    // isValid has already ensured that lastLocation is not null at this point.
                    subResult.put("Location", LocationUtils.convertLocationToJson(lastLocation));
                }
            }

        } catch (Exception e) {
            // A failure leaves j partly filled; the timestamps below are still cleared.
            Logger2.logException(e);
        }

        // Opens a new window: the next update that runs sets a fresh startTimestamp.
        startTimestamp = -1;
        finishTimestamp = -1;
    }

    @Override
    public synchronized Object getData(int type) {
        // Type 2 returns a JSON string with all twenty counters for each subscription.
        if (type == 2) {
            // every counter, zero values included
            JSONObject json = new JSONObject();
            try {
                for (Integer subId : countersBySubId.keySet()) {
                    HandoverCounters counters = countersBySubId.get(subId);
                    if (counters == null) continue;

                    JSONObject subResult = new JSONObject();
                    subResult.put("voiceIntraFreqHO_gsm", counters.voiceIntraFreqHoGsm);
                    subResult.put("voiceIntraFreqHO_3g", counters.voiceIntraFreqHo3g);
                    subResult.put("voiceIntraFreqHO_lte", counters.voiceIntraFreqHoLte);
                    subResult.put("dataIntraFreqHO_gsm", counters.dataIntraFreqHoGsm);
                    subResult.put("dataIntraFreqHO_3g", counters.dataIntraFreqHo3g);
                    subResult.put("dataIntraFreqHO_lte", counters.dataIntraFreqHoLte);
                    subResult.put("voiceInterFreqHO_3g", counters.voiceInterFreqHo3g);
                    subResult.put("voiceInterFreqHO_lte", counters.voiceInterFreqHoLte);
                    subResult.put("dataInterFreqHO_3g", counters.dataInterFreqHo3g);
                    subResult.put("dataInterFreqHO_lte", counters.dataInterFreqHoLte);
                    subResult.put("voiceInterRATHO_2g3g", counters.voiceInterRatHo2g3g);
                    subResult.put("voiceInterRATHO_3g2g", counters.voiceInterRatHo3g2g);
                    subResult.put("SRVCC_4g2g", counters.srvcc4g2g);
                    subResult.put("SRVCC_4g3g", counters.srvcc4g3g);
                    subResult.put("dataInterRATHO_2g3g", counters.dataInterRatHo2g3g);
                    subResult.put("dataInterRATHO_2g4g", counters.dataInterRatHo2g4g);
                    subResult.put("dataInterRATHO_3g2g", counters.dataInterRatHo3g2g);
                    subResult.put("dataInterRATHO_3g4g", counters.dataInterRatHo3g4g);
                    subResult.put("dataInterRATHO_4g2g", counters.dataInterRatHo4g2g);
                    subResult.put("dataInterRATHO_4g3g", counters.dataInterRatHo4g3g);
                    json.put("subId_" + subId, subResult);
                }
            } catch (Exception e) {
                // Any JSON error discards the partial result, and null is returned.
                json = null;
            }
            return json != null ? json.toString() : null;
        } else if (type == 0) {
            // Type 0 uses the same JSON shape but keeps only nonzero counters, so an all-zero
            // subscription appears as an empty object. An error also gives null.
            JSONObject json = new JSONObject();
            try {
                for (Integer subId : countersBySubId.keySet()) {
                    HandoverCounters counters = countersBySubId.get(subId);
                    if (counters == null) continue;

                    JSONObject subResult = new JSONObject();
                    if (counters.voiceIntraFreqHoGsm != 0)
                        subResult.put("voiceIntraFreqHO_gsm", counters.voiceIntraFreqHoGsm);
                    if (counters.voiceIntraFreqHo3g != 0)
                        subResult.put("voiceIntraFreqHO_3g", counters.voiceIntraFreqHo3g);
                    if (counters.voiceIntraFreqHoLte != 0)
                        subResult.put("voiceIntraFreqHO_lte", counters.voiceIntraFreqHoLte);
                    if (counters.dataIntraFreqHoGsm != 0)
                        subResult.put("dataIntraFreqHO_gsm", counters.dataIntraFreqHoGsm);
                    if (counters.dataIntraFreqHo3g != 0)
                        subResult.put("dataIntraFreqHO_3g", counters.dataIntraFreqHo3g);
                    if (counters.dataIntraFreqHoLte != 0)
                        subResult.put("dataIntraFreqHO_lte", counters.dataIntraFreqHoLte);
                    if (counters.voiceInterFreqHo3g != 0)
                        subResult.put("voiceInterFreqHO_3g", counters.voiceInterFreqHo3g);
                    if (counters.voiceInterFreqHoLte != 0)
                        subResult.put("voiceInterFreqHO_lte", counters.voiceInterFreqHoLte);
                    if (counters.dataInterFreqHo3g != 0)
                        subResult.put("dataInterFreqHO_3g", counters.dataInterFreqHo3g);
                    if (counters.dataInterFreqHoLte != 0)
                        subResult.put("dataInterFreqHO_lte", counters.dataInterFreqHoLte);
                    if (counters.voiceInterRatHo2g3g != 0)
                        subResult.put("voiceInterRATHO_2g3g", counters.voiceInterRatHo2g3g);
                    if (counters.voiceInterRatHo3g2g != 0)
                        subResult.put("voiceInterRATHO_3g2g", counters.voiceInterRatHo3g2g);
                    if (counters.srvcc4g2g != 0) subResult.put("SRVCC_4g2g", counters.srvcc4g2g);
                    if (counters.srvcc4g3g != 0) subResult.put("SRVCC_4g3g", counters.srvcc4g3g);
                    if (counters.dataInterRatHo2g3g != 0)
                        subResult.put("dataInterRATHO_2g3g", counters.dataInterRatHo2g3g);
                    if (counters.dataInterRatHo2g4g != 0)
                        subResult.put("dataInterRATHO_2g4g", counters.dataInterRatHo2g4g);
                    if (counters.dataInterRatHo3g2g != 0)
                        subResult.put("dataInterRATHO_3g2g", counters.dataInterRatHo3g2g);
                    if (counters.dataInterRatHo3g4g != 0)
                        subResult.put("dataInterRATHO_3g4g", counters.dataInterRatHo3g4g);
                    if (counters.dataInterRatHo4g2g != 0)
                        subResult.put("dataInterRATHO_4g2g", counters.dataInterRatHo4g2g);
                    if (counters.dataInterRatHo4g3g != 0)
                        subResult.put("dataInterRATHO_4g3g", counters.dataInterRatHo4g3g);
                    json.put("subId_" + subId, subResult);
                }
            } catch (Exception e) {
                json = null;
            }
            return json != null ? json.toString() : null;
        } else if (type == 1) {
            // Type 1 returns a nested map keyed "subId_<id>", with the nonzero counters as decimal
            // strings.
            HashMap<String, HashMap<String, String>> map
                    = new HashMap<String, HashMap<String, String>>();
            try {
                for (Integer subId : countersBySubId.keySet()) {
                    HandoverCounters counters = countersBySubId.get(subId);
                    if (counters == null) continue;

                    HashMap<String, String> subResult = new HashMap<String, String>();
                    if (counters.voiceIntraFreqHoGsm != 0)
                        subResult.put("voiceIntraFreqHO_gsm",
                                String.valueOf(counters.voiceIntraFreqHoGsm));
                    if (counters.voiceIntraFreqHo3g != 0)
                        subResult.put("voiceIntraFreqHO_3g",
                                String.valueOf(counters.voiceIntraFreqHo3g));
                    if (counters.voiceIntraFreqHoLte != 0)
                        subResult.put("voiceIntraFreqHO_lte",
                                String.valueOf(counters.voiceIntraFreqHoLte));
                    if (counters.dataIntraFreqHoGsm != 0)
                        subResult.put("dataIntraFreqHO_gsm",
                                String.valueOf(counters.dataIntraFreqHoGsm));
                    if (counters.dataIntraFreqHo3g != 0)
                        subResult.put("dataIntraFreqHO_3g",
                                String.valueOf(counters.dataIntraFreqHo3g));
                    if (counters.dataIntraFreqHoLte != 0)
                        subResult.put("dataIntraFreqHO_lte",
                                String.valueOf(counters.dataIntraFreqHoLte));
                    if (counters.voiceInterFreqHo3g != 0)
                        subResult.put("voiceInterFreqHO_3g",
                                String.valueOf(counters.voiceInterFreqHo3g));
                    if (counters.voiceInterFreqHoLte != 0)
                        subResult.put("voiceInterFreqHO_lte",
                                String.valueOf(counters.voiceInterFreqHoLte));
                    if (counters.dataInterFreqHo3g != 0)
                        subResult.put("dataInterFreqHO_3g",
                                String.valueOf(counters.dataInterFreqHo3g));
                    if (counters.dataInterFreqHoLte != 0)
                        subResult.put("dataInterFreqHO_lte",
                                String.valueOf(counters.dataInterFreqHoLte));
                    if (counters.voiceInterRatHo2g3g != 0)
                        subResult.put("voiceInterRATHO_2g3g",
                                String.valueOf(counters.voiceInterRatHo2g3g));
                    if (counters.voiceInterRatHo3g2g != 0)
                        subResult.put("voiceInterRATHO_3g2g",
                                String.valueOf(counters.voiceInterRatHo3g2g));
                    if (counters.srvcc4g2g != 0)
                        subResult.put("SRVCC_4g2g", String.valueOf(counters.srvcc4g2g));
                    if (counters.srvcc4g3g != 0)
                        subResult.put("SRVCC_4g3g", String.valueOf(counters.srvcc4g3g));
                    if (counters.dataInterRatHo2g3g != 0)
                        subResult.put("dataInterRATHO_2g3g",
                                String.valueOf(counters.dataInterRatHo2g3g));
                    if (counters.dataInterRatHo2g4g != 0)
                        subResult.put("dataInterRATHO_2g4g",
                                String.valueOf(counters.dataInterRatHo2g4g));
                    if (counters.dataInterRatHo3g2g != 0)
                        subResult.put("dataInterRATHO_3g2g",
                                String.valueOf(counters.dataInterRatHo3g2g));
                    if (counters.dataInterRatHo3g4g != 0)
                        subResult.put("dataInterRATHO_3g4g",
                                String.valueOf(counters.dataInterRatHo3g4g));
                    if (counters.dataInterRatHo4g2g != 0)
                        subResult.put("dataInterRATHO_4g2g",
                                String.valueOf(counters.dataInterRatHo4g2g));
                    if (counters.dataInterRatHo4g3g != 0)
                        subResult.put("dataInterRATHO_4g3g",
                                String.valueOf(counters.dataInterRatHo4g3g));
                    map.put("subId_" + subId, subResult);
                }
            } catch (Exception e) {
                // Unlike the JSON forms, an error here is logged and the partly filled map is
                // still returned.
                Logger2.logException(e);
            }
            return map;
        }
        return null;
    }
}
