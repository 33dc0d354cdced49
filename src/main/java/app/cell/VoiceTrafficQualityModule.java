/*
 * Turns periodic phone-state samples into per-subscription voice call metrics. These cover call
 * counts by direction, OFFHOOK samples split into incoming and outgoing, LTE camping samples, and
 * drop and bad-MOS counts per 2G, 3G and 4G radio. start() copies the location and posts each
 * batch of PhoneState samples to a HandlerThread. There, one CallCounters and one CallState per
 * subscription id are created on demand and updated in a fixed order. The worker, isValid(),
 * getData() and appendJsonResult() all lock the counters map, so a report never sees a
 * half-processed batch. appendJsonResult() stamps the finish time and then clears both session
 * timestamps, while reset() also clears the counters.
 */
package app.cell;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Stack;

import org.json.JSONObject;

import app.geofence.LocationUtils;
import app.geofence.NetworkUtils;
import app.telephony.CellInfoRecord;
import app.telephony.PhoneState;
import sdk.passive.Module;
import sdk.passive.SubscriptionManager;
import logging.Logger2;

// Module that counts the number of voice calls by network and the time spent in the conversation (incoming, outgoing and by network)
public class VoiceTrafficQualityModule implements Module {

    // Nested class to accumulate counters related to calls
    public class CallCounters implements Validatable {

        /**
         * Fields incomingCalls through offhookCount are the reported metrics. Fields outOfService onward only carry detector state
         * between samples.
         */
        public int incomingCalls; // Counter for incoming calls
        /**
         * Incremented when IDLE closes a call whose last state was OFFHOOK and whose state before
         * that was not RINGING. This includes a call that never rang.
         */
        public int outgoingCalls; // Counter for outgoing calls
        /**
         * This is bumped once per OFFHOOK sample, so the unit is samples rather than seconds. It
         * is kept in step with outgoingTalkTime by CallState.incoming.
         */
        public int incomingTalkTime; // Talking time for incoming calls
        /**
         * Gains one per OFFHOOK sample while CallState.incoming is false, so a call that never
         * went RINGING to OFFHOOK accrues its samples here.
         */
        public int outgoingTalkTime; // Talking time for outgoing calls
        /**
         * Counts samples, not distinct camping periods, and is bumped in any call state, idle
         * included.
         */
        public int lteCampedCount; // Number of time phone camped on LTE network (network type 13)
        /**
         * Raised by three paths in start(): a new call within 30 s of a flagged call end, 4 s of
         * OFFHOOK while out of service, and an out-of-service IDLE sample within 10 s of a call
         * end. The last two pick a single generation, trying 2G, then 3G, then 4G.
         */
        public int callDrops2g; // Number of call drops on 2G networks
        public int callDrops3g; // Number of call drops on 3G networks
        public int callDrops4g; // Number of call drops on 4G networks
        /**
         * Gains one per OFFHOOK sample once badMosSpikeCount reaches three, or on every OFFHOOK
         * sample while out of service.
         */
        public int badMos2g; // Number of bad mos on 2G networks
        /**
         * Besides the spike rule, this also gains one on each OFFHOOK sample where the network
         * moves from 3G to 2G.
         */
        public int badMos3g; // Number of bad mos on 3G networks
        public int badMos4g; // Number of bad mos on 4G networks
        /**
         * Each OFFHOOK sample adds one here and one to exactly one of the two talk-time fields, in
         * the same pass.
         */
        public int offhookCount; // Counter for offhook activity

        // The following fields are not considered in JSON output
        public volatile boolean outOfService = false; // Phone is out of service
        /**
         * Integer.MAX_VALUE means no reading. start() resets all five signal fields to it before
         * each sample, and each bad-signal test ignores that value.
         */
        public volatile int lteRsrp = Integer.MAX_VALUE; // Latest LTE RSRP
        public volatile int lteRsrq = Integer.MAX_VALUE; // Latest LTE RSRQ
        /**
         * A raw 99 becomes Integer.MAX_VALUE only on the PhoneState fallback path, not when the
         * value comes from the serving cell record.
         */
        public volatile int gsmBer = Integer.MAX_VALUE; // Latest GSM bit error rate
        public volatile int gsmRssi = Integer.MAX_VALUE; // Latest GSM RSSI
        public volatile int wcdmaRscp = Integer.MAX_VALUE; // Latest WCDMA RSCP
        /**
         * Length of the current run of OFFHOOK samples with any bad signal or no service. Any
         * other sample sets it back to 0.
         */
        public int badMosSpikeCount = 0; // Counter for forming voice mos spike
        /**
         * -1 means not armed, and now minus -1 is far above 5000, so the IDLE check never fires on
         * it. Example: armed at 50000 and IDLE at 53000 gives 3000 <= 5000, which moves the time
         * into callDrop2gTime.
         */
        public long badMos2gTime = -1; // Timestamp to check bad 2G mos
        public long badMos3gTime = -1; // Timestamp to check bad 3G mos
        public long badMos4gTime = -1; // Timestamp to check bad 4G mos
        /**
         * This stays true only across back-to-back bad 2G OFFHOOK samples. The timestamp badMos2gTime is
         * stored from the second such sample on, so a single bad reading never arms it.
         */
        public boolean bad2gSequence = false; // Switch for 2G sequence bad mos
        /**
         * Same two-sample rule as bad2gSequence, judged by WCDMA RSCP and is3G, or by LTE RSRP and
         * RSRQ and is4G for the 4G switch.
         */
        public boolean bad3gSequence = false; // Switch for 3G sequence bad mos
        public boolean bad4gSequence = false; // Switch for 4G sequence bad mos
        /**
         * Integer.MAX_VALUE means not armed. The current millisecond clock minus it is far above
         * 30000, so no drop is counted until an IDLE sample stores a real time.
         */
        public long callDrop2gTime = Integer.MAX_VALUE; // Timestamp for camping 2G call drops
        public long callDrop3gTime = Integer.MAX_VALUE; // Timestamp for camping 3G call drops
        public long callDrop4gTime = Integer.MAX_VALUE; // Timestamp for camping 4G call drops
        /**
         * Start of the current stretch of OFFHOOK while out of service. Any sample outside that
         * condition puts it back to Integer.MAX_VALUE.
         */
        public long offhookOutOfServiceTime = Integer.MAX_VALUE; // Timestamp since the call is offhook while out of service
        /**
         * Set when IDLE closes a counted call and read by the 10 s out-of-service drop check on
         * later IDLE samples. Integer.MAX_VALUE means there is nothing to check.
         */
        public long callEndTime = Integer.MAX_VALUE; // Timestamp for delayed call disconnection
        /**
         * Only known types are stored, so this holds the last non-UNKNOWN type. The drop and
         * bad-MOS paths fall back on it when the current type matches no generation.
         */
        public int lastNetworkType = 0; // Recent telephony manager network type value
        /**
         * Written at the end of every processed sample and read on the next one by the 3G-to-2G
         * handover check.
         */
        public int previousNetworkType = 0; // Previous telephony manager network type value

        /**
         * The detector-state fields and the constant 0 term add nothing. A batch that only
         * refreshed signals, with every metric still zero, leaves this false.
         */
        @Override
        public boolean isValid() {
            return incomingCalls + outgoingCalls + incomingTalkTime + outgoingTalkTime + 0 + callDrops2g + lteCampedCount + callDrops3g + callDrops4g + badMos2g + badMos3g + badMos4g + offhookCount > 0;
        }
    }

    /**
     * Used only for the test-app check and the out-of-service state broadcast in start().
     */
    public Context context; // It will be Application Context instance

    // Nested class to store call states
    public class CallState {
        /**
         * Holds the non-IDLE states seen since the last IDLE, in order of change. IDLE pops the
         * top two to classify the call and then clears it.
         */
        public Stack<Integer> callStack = new Stack<Integer>();
        /**
         * Set when OFFHOOK directly follows RINGING and cleared on IDLE. It decides which
         * talk-time field each OFFHOOK sample feeds.
         */
        public boolean incoming = false;
        /**
         * -1 matches none of the TelephonyManager call states, so the first sample with a known
         * state counts as a change.
         */
        public int previousCallState = -1;
    }

    // Data structure to accumulate call counters (subscription id, call counters)
    public HashMap<Integer, CallCounters> counters = new HashMap<>();

    // Data structure to accumulate latest call states (subscription id, call state)
    public static HashMap<Integer, CallState> callStates = new HashMap<>();

    /**
     * -1 means no open session. The worker sets it on the first batch after it was cleared, and
     * appendJsonResult() reports it and clears it.
     */
    public volatile long startTimestamp = -1;
    public volatile long finishTimestamp = -1;
    /**
     * A copy of the last non-null location passed to start(). isValid() requires it to be set.
     */
    public Location location = null;

    /**
     * Created by start() on first use and created again once the old thread has terminated.
     */
    public HandlerThread worker;

    /**
     * Keeps the application context, so the module holds no reference to the caller's own context.
     */
    public VoiceTrafficQualityModule(Context context) {
        this.context = context.getApplicationContext();
        startTimestamp = -1;
        finishTimestamp = -1;
        counters.clear();
    }

    @Override
    public String getName()	{
        // Also used as the name of the worker thread.
        return "VoiceTrafficAndQuality";
    }

    @Override
    public void stop() {
        // Ends the worker's looper. Counters and timestamps stay until reset(), and callStates
        // stays even then.
        if (worker != null)
            worker.quit();
    }

    @Override
    public void reset() {
        // Clears the counters under the lock but leaves the static callStates and the location, so
        // a call in progress keeps its call state across a reset.
        startTimestamp = -1;
        finishTimestamp = -1;
        synchronized (counters) { counters.clear(); }
    }

    @Override
    public boolean isValid() {
        // Needs at least one subscription with a nonzero metric and a known location. An empty map
        // gives false.
        boolean valid = false;
        synchronized (counters) {
        for (Integer subscriptionId : counters.keySet()) {
            CallCounters count = counters.get(subscriptionId);
            if (count == null)
                continue;
            if (count.isValid()) {
                valid = true;
                break;
            }
        }
        }
        return valid && location != null;
    }

    @Override
    public Object getData(int type) {
        synchronized (counters) {
        // Zero counters are left out, so a subscription whose metrics are all zero still appears
        // as an empty object under its subId_ key.
        if (type == 0) { // JSON string format
            JSONObject jsonResult = new JSONObject();
            try {
                for (Integer subscriptionId : counters.keySet()) {
                    CallCounters count = counters.get(subscriptionId);
                    if (count == null)
                        continue;
                    JSONObject subIdObject = new JSONObject();
                    if (count.incomingCalls != 0)
                        subIdObject.put("MTC_Num", count.incomingCalls);
                    if (count.outgoingCalls != 0)
                        subIdObject.put("MOC_Num", count.outgoingCalls);
                    if (count.incomingTalkTime != 0)
                        subIdObject.put("MTC_Dur", count.incomingTalkTime);
                    if (count.outgoingTalkTime != 0)
                        subIdObject.put("MOC_Dur", count.outgoingTalkTime);
                    if (count.lteCampedCount != 0)
                        subIdObject.put("Camped_lte_tot", count.lteCampedCount);
                    if (count.callDrops2g != 0)
                        subIdObject.put("CDr_Num_gsm", count.callDrops2g);
                    if (count.callDrops3g != 0)
                        subIdObject.put("CDr_Num_3g", count.callDrops3g);
                    if (count.callDrops4g != 0)
                        subIdObject.put("CDr_Num_lte", count.callDrops4g);
                    if (count.badMos2g != 0)
                        subIdObject.put("BadMos_Num_gsm", count.badMos2g);
                    if (count.badMos3g != 0)
                        subIdObject.put("BadMos_Num_3g", count.badMos3g);
                    if (count.badMos4g != 0)
                        subIdObject.put("BadMos_Num_Lte", count.badMos4g);
                    if (count.offhookCount != 0)
                        subIdObject.put("OffhookCounter", count.offhookCount);
                    jsonResult.put("subId_" + subscriptionId.toString(), subIdObject);
                }
            }
            catch (Exception e) {
                // Any failure drops the whole result, so the caller gets null rather than a
                // partial object.
                jsonResult = null;
            }
            return jsonResult == null ? null : jsonResult.toString();
        }
        else if (type == 1) { // Map format and values are strings
            // Same keys as type 0, with values as decimal strings. On failure the error is logged
            // and the entries built so far are still returned.
            HashMap<String, HashMap<String, String>> mapResult = new HashMap<>();
            try {
                for (Integer subscriptionId : counters.keySet()) {
                    CallCounters count = counters.get(subscriptionId);
                    if (count == null)
                        continue;
                    HashMap<String, String> subIdObject = new HashMap<>();
                    if (count.incomingCalls != 0)
                        subIdObject.put("MTC_Num", String.valueOf(count.incomingCalls));
                    if (count.outgoingCalls != 0)
                        subIdObject.put("MOC_Num", String.valueOf(count.outgoingCalls));
                    if (count.incomingTalkTime != 0)
                        subIdObject.put("MTC_Dur", String.valueOf(count.incomingTalkTime));
                    if (count.outgoingTalkTime != 0)
                        subIdObject.put("MOC_Dur", String.valueOf(count.outgoingTalkTime));
                    if (count.lteCampedCount != 0)
                        subIdObject.put("Camped_lte_tot", String.valueOf(count.lteCampedCount));
                    if (count.callDrops2g != 0)
                        subIdObject.put("CDr_Num_gsm", String.valueOf(count.callDrops2g));
                    if (count.callDrops3g != 0)
                        subIdObject.put("CDr_Num_3g", String.valueOf(count.callDrops3g));
                    if (count.callDrops4g != 0)
                        subIdObject.put("CDr_Num_lte", String.valueOf(count.callDrops4g));
                    if (count.badMos2g != 0)
                        subIdObject.put("BadMos_Num_gsm", String.valueOf(count.badMos2g));
                    if (count.badMos3g != 0)
                        subIdObject.put("BadMos_Num_3g", String.valueOf(count.badMos3g));
                    if (count.badMos4g != 0)
                        subIdObject.put("BadMos_Num_Lte", String.valueOf(count.badMos4g));
                    if (count.offhookCount != 0)
                        subIdObject.put("OffhookCounter", String.valueOf(count.offhookCount));
                    mapResult.put("subId_" + subscriptionId.toString(), subIdObject);
                }
            }
            catch (Exception e) {
                Logger2.error(e);
            }
            return mapResult;
        }
        else if (type == 2) { // JSON string format with all values
            // Every key is written, zeros included, plus Volte_ava, which is always 0 here.
            JSONObject jsonResult = new JSONObject();
            try {
                for (Integer subscriptionId : counters.keySet()) {
                    CallCounters count = counters.get(subscriptionId);
                    if (count == null)
                        continue;
                    JSONObject subIdObject = new JSONObject();
                    subIdObject.put("MTC_Num", count.incomingCalls);
                    subIdObject.put("MOC_Num", count.outgoingCalls);
                    subIdObject.put("MTC_Dur", count.incomingTalkTime);
                    subIdObject.put("MOC_Dur", count.outgoingTalkTime);
                    subIdObject.put("Volte_ava", 0);
                    subIdObject.put("Camped_lte_tot", count.lteCampedCount);
                    subIdObject.put("CDr_Num_gsm", count.callDrops2g);
                    subIdObject.put("CDr_Num_3g", count.callDrops3g);
                    subIdObject.put("CDr_Num_lte", count.callDrops4g);
                    subIdObject.put("BadMos_Num_gsm", count.badMos2g);
                    subIdObject.put("BadMos_Num_3g", count.badMos3g);
                    subIdObject.put("BadMos_Num_Lte", count.badMos4g);
                    subIdObject.put("OffhookCounter", count.offhookCount);
                    jsonResult.put("subId_" + subscriptionId.toString(), subIdObject);
                }
            }
            catch (Exception e) {
                jsonResult = null;
            }
            return jsonResult == null ? null : jsonResult.toString();
        }
        // Any other type gives null.
        return null;
        }
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public void start(final Location location, final PhoneState... states) {
        // A null array stops before any thread exists. An empty array still posts a runnable,
        // which only sets startTimestamp.
        if (states == null) {
            Logger2.debug("@ VoiceTrafficAndQualityModule::start(): pState == null");
            return;
        }
        if (worker == null || worker.getState() == Thread.State.TERMINATED) {
            worker = new HandlerThread(getName());
            worker.start();
        }
        // A null location keeps the previous one. Copying it means later changes to the caller's
        // object do not reach this module.
        if (location != null) {
            this.location = new Location(location);
        }
        new Handler(worker.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Marks the session start with the first batch processed after the timestamps
                    // were cleared, not when start() is called.
                    if (startTimestamp == -1)
                        startTimestamp = System.currentTimeMillis();

                    synchronized (counters) {
                    for (PhoneState pState : states) {
                        // A missing or null entry gets fresh counters, so a subscription id first
                        // seen here starts at zero. Because callStates is static, its state may
                        // already exist from another instance.
                        if (!counters.containsKey(pState.subscriptionId) || counters.get(pState.subscriptionId) == null)
                            counters.put(pState.subscriptionId, new CallCounters());
                        CallCounters count = counters.get(pState.subscriptionId);

                        if (!callStates.containsKey(pState.subscriptionId) || callStates.get(pState.subscriptionId) == null)
                            callStates.put(pState.subscriptionId, new CallState());
                        CallState state = callStates.get(pState.subscriptionId);

                        // Clearing the signals first means a value missing from this sample is not
                        // carried over from the previous one.
                        count.lteRsrq = Integer.MAX_VALUE;
                        count.lteRsrp = Integer.MAX_VALUE;
                        count.wcdmaRscp = Integer.MAX_VALUE;
                        count.gsmBer = Integer.MAX_VALUE;
                        count.gsmRssi = Integer.MAX_VALUE;
                        count.outOfService = pState.lServiceState == ServiceState.STATE_OUT_OF_SERVICE;

                        // The out-of-service state is broadcast only for the test app and does not
                        // affect the counters.
                        if (count.outOfService && NetworkUtils.isTestApp(context)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("state", "PM_OOS");
                            NetworkUtils.sendStateBroadcast(context, bundle);
                        }

                        // The serving cell record is preferred field by field. A field it does not
                        // have stays at Integer.MAX_VALUE and is not taken from the raw PhoneState
                        // values.
                        CellInfoRecord tServingCellInfo = pState.tServingCellInfo;
                        if (tServingCellInfo != null) {
                            if (tServingCellInfo.getLatestGsmRssi() != null)
                                count.gsmRssi = tServingCellInfo.getLatestGsmRssi();
                            if (tServingCellInfo.getLatestGsmBer() != null)
                                count.gsmBer = tServingCellInfo.getLatestGsmBer();
                            if (tServingCellInfo.getLatestWcdmaRscp() != null)
                                count.wcdmaRscp = tServingCellInfo.getLatestWcdmaRscp();
                            if (tServingCellInfo.getLatestLteRsrp() != null)
                                count.lteRsrp = tServingCellInfo.getLatestLteRsrp();
                            if (tServingCellInfo.getLatestLteRsrq() != null)
                                count.lteRsrq = tServingCellInfo.getLatestLteRsrq();
                        }
                        else {
                            // Without a cell record the raw values are copied as they are.
                            count.gsmRssi = pState.lGsmRssiRaw;
                            count.gsmBer = pState.lGsmBerRaw;
                            count.wcdmaRscp = pState.lWcdmaRscpRaw;
                            count.lteRsrp = pState.lLteRsrpRaw;
                            count.lteRsrq = pState.lLteRsrqRaw;
                            // 99 is the GSM code for an unknown bit error rate, so it is mapped to
                            // the no-reading marker and cannot pass the BER > 4 test.
                            if (count.gsmBer == 99)
                                count.gsmBer = Integer.MAX_VALUE;
                        }

                        int networkType = pState.tNetworkType;
                        int callState = pState.tCallState;

                        // The telephony call state comes first. The other PhoneState call state is
                        // used only when the first is Integer.MAX_VALUE.
                        if (callState == Integer.MAX_VALUE) {
                            callState = pState.lCallState;
                        }
                        // Without both a network type and a call state the rest of the sample is
                        // skipped. The signal fields and outOfService set above stay as they are.
                        if (networkType != Integer.MAX_VALUE && callState != Integer.MAX_VALUE) {
                            Integer defSubId = SubscriptionManager.getInstance().getDefaultSubscriptionId();
                            // When a default subscription is known, OFFHOOK on any other
                            // subscription is treated as IDLE, so talk time, OFFHOOK counts and
                            // call classification follow only the default one.
                            if (defSubId != null && defSubId != pState.subscriptionId && callState == TelephonyManager.CALL_STATE_OFFHOOK)
                                callState = TelephonyManager.CALL_STATE_IDLE;

                            if (networkType != TelephonyManager.NETWORK_TYPE_UNKNOWN)
                                count.lastNetworkType = networkType;
                            if (callState == TelephonyManager.CALL_STATE_OFFHOOK)
                                count.offhookCount++;
                            if (callState == TelephonyManager.CALL_STATE_OFFHOOK ||
                                callState == TelephonyManager.CALL_STATE_RINGING) {
                                // A drop means a new call began within 30 s of a call that ended
                                // right after a bad stretch. Example: the call ends at 100000 and
                                // callDrop2gTime is set. Ringing at 120000 gives 20000 < 30000, so callDrops2g goes up by
                                // one and callDrop2gTime is cleared.
                                if (System.currentTimeMillis() - count.callDrop2gTime < 30000) {
                                    count.callDrops2g++;
                                    // Clearing the time means one flagged call end adds at most
                                    // one drop.
                                    count.callDrop2gTime = Integer.MAX_VALUE;
                                }
                                if (System.currentTimeMillis() - count.callDrop3gTime < 30000) {
                                    count.callDrops3g++;
                                    count.callDrop3gTime = Integer.MAX_VALUE;
                                }
                                if (System.currentTimeMillis() - count.callDrop4gTime < 30000) {
                                    count.callDrops4g++;
                                    count.callDrop4gTime = Integer.MAX_VALUE;
                                }
                            }

                            // Each flag judges only this sample's readings. None of them checks
                            // the current network type.
                            boolean bad_2g = false;
                            boolean bad_3g = false;
                            boolean bad_4g = false;

                            // Poor GSM signal strength or bit error rate
                            if ((count.gsmRssi != Integer.MAX_VALUE && count.gsmRssi < -95) ||
                                (count.gsmBer != Integer.MAX_VALUE && count.gsmBer > 4))
                                bad_2g = true;
                            // This arms badMos2gTime only on the second bad 2G OFFHOOK sample in a row. Any
                            // other sample clears bad2gSequence.
                            if (bad_2g && NetworkUtils.is2G(networkType) && callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                                if (count.bad2gSequence)
                                    count.badMos2gTime = System.currentTimeMillis();
                                count.bad2gSequence = true;
                            }
                            else
                                count.bad2gSequence = false;
                            // Out of service during a call arms badMos2gTime at once, with no need for two
                            // samples. The last known type lastNetworkType is used when the current type is
                            // unknown.
                            if (callState == TelephonyManager.CALL_STATE_OFFHOOK && count.outOfService) {
                                if (NetworkUtils.is2G(networkType) || NetworkUtils.is2G(count.lastNetworkType))
                                    count.badMos2gTime = System.currentTimeMillis();
                            }

                            // Poor WCDMA RSCP
                            if (count.wcdmaRscp != Integer.MAX_VALUE && count.wcdmaRscp < -99)
                                bad_3g = true;
                            // Same two-sample rule as 2G, here with an RSCP below -99 as the bad
                            // test.
                            if (bad_3g && NetworkUtils.is3G(networkType) && callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                                if (count.bad3gSequence)
                                    count.badMos3gTime = System.currentTimeMillis();
                                count.bad3gSequence = true;
                            }
                            else
                                count.bad3gSequence = false;
                            // As for 2G, out of service during a call arms the 3G time at once,
                            // and the 4G block below does the same.
                            if (callState == TelephonyManager.CALL_STATE_OFFHOOK && count.outOfService) {
                                if (NetworkUtils.is3G(networkType) || NetworkUtils.is3G(count.lastNetworkType))
                                    count.badMos3gTime = System.currentTimeMillis();
                            }

                            // Poor LTE RSRP or RSRQ
                            if ((count.lteRsrp != Integer.MAX_VALUE && count.lteRsrp < -113) ||
                                (count.lteRsrq != Integer.MAX_VALUE && count.lteRsrq < -18))
                                bad_4g = true;
                            if (bad_4g && NetworkUtils.is4G(networkType) && callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                                if (count.bad4gSequence)
                                    count.badMos4gTime = System.currentTimeMillis();
                                count.bad4gSequence = true;
                            }
                            else
                                count.bad4gSequence = false;
                            if (callState == TelephonyManager.CALL_STATE_OFFHOOK && count.outOfService) {
                                if (NetworkUtils.is4G(networkType) || NetworkUtils.is4G(count.lastNetworkType))
                                    count.badMos4gTime = System.currentTimeMillis();
                            }

                            // If the call stays OFFHOOK while out of service for 4 s or more, that
                            // counts as one drop. offhookOutOfServiceTime is then cleared, so the next 4 s needs a fresh
                            // start.
                            if (callState == TelephonyManager.CALL_STATE_OFFHOOK && count.outOfService) {
                                // The first qualifying sample only records the start. The drop
                                // comes from a later sample.
                                if (count.offhookOutOfServiceTime == Integer.MAX_VALUE)
                                    count.offhookOutOfServiceTime = System.currentTimeMillis();
                                // Example: the stretch starts at 20000 and samples arrive at 22000
                                // and 24000. The second gives 4000 >= 4000 and adds one drop.
                                if (System.currentTimeMillis() - count.offhookOutOfServiceTime >= 4000) {
                                    // Only one generation gets the drop, tested 2G, then 3G, then
                                    // 4G. If none matches, nothing is counted, but the stretch is
                                    // still reset below.
                                    if (NetworkUtils.is2G(networkType) || NetworkUtils.is2G(count.lastNetworkType))
                                        count.callDrops2g++;
                                    else if (NetworkUtils.is3G(networkType) || NetworkUtils.is3G(count.lastNetworkType))
                                        count.callDrops3g++;
                                    else if (NetworkUtils.is4G(networkType) || NetworkUtils.is4G(count.lastNetworkType))
                                        count.callDrops4g++;
                                    count.offhookOutOfServiceTime = Integer.MAX_VALUE;
                                }
                            }
                            else
                                count.offhookOutOfServiceTime = Integer.MAX_VALUE;

                            // If the call ended while out of service and the next IDLE sample
                            // still sees no service within 10 s, that counts as one drop. callEndTime is
                            // then cleared, so each call can add this drop once.
                            if (callState == TelephonyManager.CALL_STATE_IDLE && count.outOfService && count.callEndTime != Integer.MAX_VALUE &&
                                System.currentTimeMillis() - count.callEndTime <= 10000) {
                                // Example: the call ended at 60000 and an out-of-service IDLE
                                // sample at 68000 gives 8000 <= 10000, so one drop goes to the
                                // first matching generation.
                                if (NetworkUtils.is2G(networkType) || NetworkUtils.is2G(count.lastNetworkType))
                                    count.callDrops2g++;
                                else if (NetworkUtils.is3G(networkType) || NetworkUtils.is3G(count.lastNetworkType))
                                    count.callDrops3g++;
                                else if (NetworkUtils.is4G(networkType) || NetworkUtils.is4G(count.lastNetworkType))
                                    count.callDrops4g++;
                                count.callEndTime = Integer.MAX_VALUE;
                            }

                            // On IDLE, a bad-MOS time armed within the last 5 s flags that
                            // generation for the 30 s drop check on the next call. Clearing the
                            // time to -1 keeps it from flagging twice.
                            if (callState == TelephonyManager.CALL_STATE_IDLE) {
                                if (System.currentTimeMillis() - count.badMos2gTime <= 5000) {
                                    count.callDrop2gTime = System.currentTimeMillis();
                                    count.badMos2gTime = -1;
                                }
                                if (System.currentTimeMillis() - count.badMos3gTime <= 5000) {
                                    count.callDrop3gTime = System.currentTimeMillis();
                                    count.badMos3gTime = -1;
                                }
                                if (System.currentTimeMillis() - count.badMos4gTime <= 5000) {
                                    count.callDrop4gTime = System.currentTimeMillis();
                                    count.badMos4gTime = -1;
                                }
                            }

                            // The count grows only on consecutive OFFHOOK samples that are bad or
                            // out of service. An IDLE or clean sample breaks the run.
                            if (callState == TelephonyManager.CALL_STATE_OFFHOOK && (bad_2g || bad_3g || bad_4g || count.outOfService))
                                count.badMosSpikeCount++;
                            else
                                count.badMosSpikeCount = 0;

                            // A 3G-to-2G handover during a call counts as one 3G bad MOS, whatever
                            // the signal readings were.
                            if (callState == TelephonyManager.CALL_STATE_OFFHOOK &&
                                NetworkUtils.is2G(networkType) && NetworkUtils.is3G(count.previousNetworkType))
                                count.badMos3g++;

                            // From the third bad sample in a row, each sample adds one bad MOS.
                            // Example: badMosSpikeCount = 1, 2, 3, 4 adds on the 3rd and 4th samples, which is 2
                            // in all. Out of service counts from its first sample.
                            if (callState == TelephonyManager.CALL_STATE_OFFHOOK && (count.badMosSpikeCount >= 3 || count.outOfService)) {
                                // A bad flag counts even when the phone is on another generation,
                                // so bad GSM readings during an LTE call still add a 2G bad MOS.
                                if (bad_2g || (count.outOfService && (NetworkUtils.is2G(networkType) || NetworkUtils.is2G(count.lastNetworkType))))
                                    count.badMos2g++;
                                if (bad_3g || (count.outOfService && (NetworkUtils.is3G(networkType) || NetworkUtils.is3G(count.lastNetworkType))))
                                    count.badMos3g++;
                                if (bad_4g || (count.outOfService && (NetworkUtils.is4G(networkType) || NetworkUtils.is4G(count.lastNetworkType))))
                                    count.badMos4g++;
                            }

                            // Counted on every processed LTE sample, whatever the call state.
                            if (networkType == TelephonyManager.NETWORK_TYPE_LTE)
                                count.lteCampedCount++;

                            // Only a direct RINGING to OFFHOOK change marks the call incoming. An
                            // outgoing call reaches OFFHOOK from IDLE and keeps the flag false.
                            if (state.previousCallState == TelephonyManager.CALL_STATE_RINGING && callState == TelephonyManager.CALL_STATE_OFFHOOK)
                                state.incoming = true;

                            // Talk time is a count of OFFHOOK samples, so its unit depends on how
                            // often start() is fed.
                            if (callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                                if (state.incoming)
                                    count.incomingTalkTime++;
                                else
                                    count.outgoingTalkTime++;
                            }

                            // Repeated samples in the same state leave the stack untouched, so it
                            // records changes, not samples.
                            if (state.previousCallState != callState) {
                                state.previousCallState = callState;
                                if (callState == TelephonyManager.CALL_STATE_IDLE) {
                                    // A call counts only if the last state before IDLE was
                                    // OFFHOOK. RINGING then IDLE, a missed call, counts in neither
                                    // incomingCalls nor outgoingCalls.
                                    if (!state.callStack.isEmpty() && state.callStack.pop() == TelephonyManager.CALL_STATE_OFFHOOK) {
                                        // The second pop reads the state below OFFHOOK. RINGING
                                        // counts the call as incoming, while anything else or an
                                        // empty stack counts it as outgoing. Example: RINGING,
                                        // OFFHOOK, IDLE leaves [RINGING, OFFHOOK] on the stack and
                                        // counts one incoming call. OFFHOOK, IDLE counts one
                                        // outgoing call.
                                        if (!state.callStack.isEmpty() && state.callStack.pop() == TelephonyManager.CALL_STATE_RINGING)
                                            count.incomingCalls++;
                                        else
                                            count.outgoingCalls++;
                                        // Stored after the 10 s check above has already run, so
                                        // only later IDLE samples can use it.
                                        count.callEndTime = System.currentTimeMillis();
                                    }
                                    // Both are reset on every IDLE change, counted or not, so the
                                    // next call starts with an empty stack.
                                    state.incoming = false;
                                    state.callStack.clear();
                                }
                                else {
                                    // RINGING and OFFHOOK changes are stacked so the next IDLE can
                                    // see the last two states of the call.
                                    state.callStack.push(callState);
                                }
                            }
                            // An unknown type keeps the last known one, so the 3G-to-2G check compares
                            // against a real previous network.
                            count.previousNetworkType = networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN ? count.lastNetworkType : networkType;
                        }
                        else {
                            // Such a sample adds nothing to any counter.
                            Logger2.debug("@ VoiceTrafficAndQualityModule:: NT, CS - UNAVAILABLE");
                        }
                    }
                    }
                }
                catch (Exception e) {
                    // An exception abandons the rest of the batch. Updates already made to earlier
                    // subscriptions in it are kept.
                    Logger2.error(e);
                }
            }
        });
    }

    /**
     * Merges into the caller's object. It reuses or creates each subId_ object, overwrites the
     * keys it writes and writes only nonzero counters.
     */
    @Override
    public void appendJsonResult(JSONObject jResult, boolean appendLocation, boolean appendTs) {
        Logger2.debug("VoiceTrafficAndQualityModule::getJsonResult()");

        // An invalid module returns without touching jResult or the session timestamps.
        if (!isValid()) {
            Logger2.debug("VoiceTrafficAndQualityModule::getJsonResult: INVALID result");
            return;
        }

        // The finish time is taken only after validity passes, so it marks the moment of this
        // report.
        finishTimestamp = System.currentTimeMillis();

        synchronized (counters) {
        try {
            for (Integer subscriptionId : counters.keySet()) {
                CallCounters count = counters.get(subscriptionId);
                if (count == null)
                    continue;

                // An existing subId_ entry is reused. If it holds something other than a
                // JSONObject, the cast fails, the error is logged and the remaining subscriptions
                // are skipped.
                if (!jResult.has("subId_" + subscriptionId))
                    jResult.put("subId_" + subscriptionId, new JSONObject());
                JSONObject subIdObject = (JSONObject)jResult.get("subId_" + subscriptionId);

                if (count.incomingCalls != 0)
                    subIdObject.put("MTC_Num", count.incomingCalls);
                if (count.outgoingCalls != 0)
                    subIdObject.put("MOC_Num", count.outgoingCalls);
                if (count.incomingTalkTime != 0)
                    subIdObject.put("MTC_Dur", count.incomingTalkTime);
                if (count.outgoingTalkTime != 0)
                    subIdObject.put("MOC_Dur", count.outgoingTalkTime);
                if (count.lteCampedCount != 0)
                    subIdObject.put("Camped_lte_tot", count.lteCampedCount);
                if (count.callDrops2g != 0)
                    subIdObject.put("CDr_Num_gsm", count.callDrops2g);
                if (count.callDrops3g != 0)
                    subIdObject.put("CDr_Num_3g", count.callDrops3g);
                if (count.callDrops4g != 0)
                    subIdObject.put("CDr_Num_lte", count.callDrops4g);
                if (count.badMos2g != 0)
                    subIdObject.put("BadMos_Num_gsm", count.badMos2g);
                if (count.badMos3g != 0)
                    subIdObject.put("BadMos_Num_3g", count.badMos3g);
                if (count.badMos4g != 0)
                    subIdObject.put("BadMos_Num_Lte", count.badMos4g);
                if (count.offhookCount != 0)
                    subIdObject.put("OffhookCounter", count.offhookCount);

                if (appendTs) {
                    subIdObject.put("StartTimestamp", startTimestamp);
                    subIdObject.put("FinishTimestamp", finishTimestamp);
                }
                if (appendLocation) {
                    // The location is non-null here because isValid() passed above.
                    subIdObject.put("Location", LocationUtils.convertLocationToJson(location));
                }
            }
        }
        catch (Exception e) {
            Logger2.error(e);
        }
        }
        // Reset the session timestamps
        startTimestamp = -1;
        // The counters themselves are left as they are, so the next report repeats these totals
        // unless reset() runs first.
        finishTimestamp = -1;
    }
}
