/*
 * Collects per-subscription cellular radio readings on a background HandlerThread and turns them
 * into JSON histograms. Each start() call copies the location and posts one task. Under the
 * module's monitor, that task files every PhoneState into the SignalStrengthData kept for its
 * subscription id: timestamped strings, a running summary, the latest value of each metric, and a
 * reading-to-count map for each metric that is not Integer.MAX_VALUE. appendJsonResult(),
 * getDebugJson() and getData() read those maps into JSON keyed "subId_" plus the id.
 * getTemplateJson() fills the same key layout from fixed sample numbers. startTime and endTime
 * bracket one reporting window and return to -1 after each append or reset(), but only reset()
 * empties the maps.
 */
package app.cell;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;

import org.json.JSONObject;

import app.geofence.LocationUtils;
import app.geofence.NetworkUtils;
import logging.Logger2;
import app.telemetry.SignalStrengthCollector;
import app.telephony.PhoneState;
import sdk.passive.Module;

public class SignalStrengthModule implements Module {
    /**
     * Created lazily by start() and replaced there once its state reads TERMINATED. Every
     * collection task runs on its looper one after another, so samples are filed in the order
     * start() was called. stop() quits it, which also drops any tasks still waiting in its queue.
     */
    public HandlerThread workerThread;
    /**
     * Holds a copy of the most recent non-null location passed to start(). A null location leaves
     * the previous copy in place, and reset() does not clear it. isValid() returns false while
     * this is still null, so nothing is appended before the first located sample.
     */
    public Location lastLocation = null;
    /**
     * Application context taken in the constructor. It is used only for the Wi-Fi check that the
     * worker task makes while filing samples.
     */
    public Context appContext;

    /**
     * Wall-clock millis of the first task that ran after the window opened. -1 means no task has
     * run since the last reset() or append. It is written only on the worker thread with the
     * monitor held, and it is written out as StartTimestamp when appendJsonResult gets f2 true.
     */
    public volatile long startTime = -1;
    /**
     * Set by appendJsonResult just before it writes, written out as FinishTimestamp, then put back
     * to -1 together with startTime at the end of that call.
     */
    public volatile long endTime = -1;

    /**
     * Store for one subscription. Each metric has two parts. A volatile int holds the reading from
     * the latest sample, with Integer.MAX_VALUE meaning no reading. A map records, for each
     * distinct reading, how many samples carried it. The maps are plain HashMaps, filled by the
     * worker task and read by the export methods.
     */
    public class SignalStrengthData implements Validatable {
        /**
         * Keyed by System.currentTimeMillis() at the moment of filing, valued with the
         * PhoneState's lSignalStrengthStr, and written out as SignalStrengthList. Two samples
         * filed in the same millisecond share a key, so the later string replaces the earlier one.
         */
        public HashMap<Long/*timestamp in millis*/, String> serviceStatesByTime = new HashMap<>();

        /**
         * Fed with each non-null PhoneState signalStrength object. appendJsonResult always writes
         * its toJson() as SignalStrengthsSummary, but isValid() does not look at it.
         */
        public SignalStrengthCollector signalStrengthSummary = new SignalStrengthCollector();

        /**
         * Keyed by filing time like the map above, but holds lServiceStateStr and is written out
         * as ServiceStateList. The same-millisecond overwrite applies here too.
         */
        public HashMap<Long/*timestamp in millis*/, String> networkStatesByTime = new HashMap<>();

        /**
         * Counts samples per network type name from NetworkUtils. It also has a WIFI entry that
         * goes up once per PhoneState whenever Wi-Fi is connected at filing time, so one sample
         * can add to two keys. Only getDebugJson writes it out, as NetworkList.
         */
        public HashMap<String/*network, WIFI...*/, Integer/*numOfAppearance*/> networkTypeCounts = new HashMap<>();

        /**
         * Histogram of gsmRssi readings, where the key is the reading and the value is the number
         * of samples that had it. Every Integer-to-Integer count map below has this shape. For
         * example, three samples at 20 and one at 18 give {20=3, 18=1}, which is written out as
         * {"20":3,"18":1}.
         */
        public HashMap<Integer/*rssi*/, Integer/*count*/> gsmRssiCounts = new HashMap<>();

        /**
         * Counts bit-error-rate readings per value. It is written as GSM_BERList in every output
         * that includes histograms.
         */
        public HashMap<Integer/*ber*/, Integer/*count*/> gsmBerCounts = new HashMap<>();

        /**
         * CDMA dBm and Ec/Io histograms. They are counted independently of each other, so the two
         * maps can hold different sample totals.
         */
        public HashMap<Integer/*dbm*/, Integer/*count*/> cdmaDbmCounts = new HashMap<>();

        public HashMap<Integer/*ecio*/, Integer/*count*/> cdmaEcioCounts = new HashMap<>();

        /**
         * The four LTE histograms, each filled only from its own latest-value field and written
         * out under the LTE_*List keys.
         */
        public HashMap<Integer/*rsrp*/, Integer/*count*/> lteRsrpCounts = new HashMap<>();

        public HashMap<Integer/*rsrq*/, Integer/*count*/> lteRsrqCounts = new HashMap<>();

        public HashMap<Integer/*rssnr*/, Integer/*count*/> lteRssnrCounts = new HashMap<>();

        public HashMap<Integer/*cqi*/, Integer/*count*/> lteCqiCounts = new HashMap<>();

        /**
         * The six NR histograms count SS and CSI readings separately. They are written out as
         * NR_SS_* and NR_CSI_* keys, without the List suffix the older metrics use.
         */
        public HashMap<Integer, Integer> nrSsSinrCounts = new HashMap<>();

        public HashMap<Integer, Integer> nrSsRsrqCounts = new HashMap<>();

        public HashMap<Integer, Integer> nrSsRsrpCounts = new HashMap<>();

        public HashMap<Integer, Integer> nrCsiSinrCounts = new HashMap<>();

        public HashMap<Integer, Integer> nrCsiRsrqCounts = new HashMap<>();

        public HashMap<Integer, Integer> nrCsiRsrpCounts = new HashMap<>();

        public HashMap<Integer, Integer> tdscdmaRsrpCounts = new HashMap<>();

        public HashMap<Integer, Integer> tdscdmaLevelCounts = new HashMap<>();


        /**
         * Level, timing-advance, EVDO SNR, LTE RSSI, WCDMA RSCP and NR level histograms. No key
         * here is ever Integer.MAX_VALUE, because the counting step skips that value.
         */
        public HashMap<Integer, Integer> gsmLevelCounts = new HashMap<>();
        public HashMap<Integer, Integer> gsmTimingAdvanceCounts = new HashMap<>();
        public HashMap<Integer, Integer> evdoSnrCounts = new HashMap<>();
        public HashMap<Integer, Integer> cdmaLevelCounts = new HashMap<>();
        public HashMap<Integer, Integer> lteRssiCounts = new HashMap<>();
        public HashMap<Integer, Integer> lteLevelCounts = new HashMap<>();
        public HashMap<Integer, Integer> lteTimingAdvanceCounts = new HashMap<>();
        public HashMap<Integer, Integer> wcdmaRscpCounts = new HashMap<>();
        public HashMap<Integer, Integer> nrLevelCounts = new HashMap<>();

        /**
         * Latest-value fields, overwritten from the PhoneState on every task before counting. They
         * all start at Integer.MAX_VALUE, the one value the counting step ignores. A new holder
         * therefore counts nothing for a metric until a sample supplies a real reading.
         */
        public volatile int tdscdmaLevel = Integer.MAX_VALUE;
        public volatile int tdscdmaRsrp = Integer.MAX_VALUE;

        public volatile int nrLevel = Integer.MAX_VALUE;
        public volatile int nrCsiRsrp = Integer.MAX_VALUE;
        public volatile int nrCsiRsrq = Integer.MAX_VALUE;
        public volatile int nrCsiSinr = Integer.MAX_VALUE;
        public volatile int nrSsRsrp = Integer.MAX_VALUE;
        public volatile int nrSsRsrq = Integer.MAX_VALUE;
        public volatile int nrSsSinr = Integer.MAX_VALUE;

        /**
         * LTE latest values copied from the PhoneState's l-prefixed fields. The counting blocks
         * read these fields rather than the PhoneState, so the copy must happen before counting.
         */
        public volatile int lteTimingAdvance = Integer.MAX_VALUE;
        public volatile int lteLevel = Integer.MAX_VALUE;
        public volatile int lteRssi = Integer.MAX_VALUE;
        public volatile int lteCqi = Integer.MAX_VALUE;
        public volatile int lteRssnr = Integer.MAX_VALUE;
        public volatile int lteRsrq = Integer.MAX_VALUE;
        public volatile int lteRsrp = Integer.MAX_VALUE;

        /**
         * The only WCDMA reading this class keeps.
         */
        public volatile int wcdmaRscp = Integer.MAX_VALUE;

        /**
         * The EVDO reading is kept apart from the three CDMA fields below but follows the same
         * placeholder rule.
         */
        public volatile int evdoSnr = Integer.MAX_VALUE;

        public volatile int cdmaLevel = Integer.MAX_VALUE;
        public volatile int cdmaEcio = Integer.MAX_VALUE;
        public volatile int cdmaDbm = Integer.MAX_VALUE;
        // gsm
        public volatile int gsmTimingAdvance = Integer.MAX_VALUE;
        /**
         * Besides the latest-value copy, these feed gsmLevelCounts, gsmBerCounts and
         * gsmRssiCounts. The timing advance field above feeds gsmTimingAdvanceCounts.
         */
        public volatile int gsmLevel = Integer.MAX_VALUE;
        public volatile int gsmBer = Integer.MAX_VALUE;
        public volatile int gsmRssi = Integer.MAX_VALUE;

        /**
         * Returns true as soon as any one of the timestamp, network-type or histogram maps holds
         * an entry. Every map is created non-null, so the null checks only matter if a field is
         * reassigned. The summary and the latest-value ints play no part. networkTypeCounts goes
         * up for every sample that reaches the counting step, so a holder is valid after one such
         * sample even when all its readings were Integer.MAX_VALUE.
         */
        @Override
        public boolean isValid() {
            return !(serviceStatesByTime == null || serviceStatesByTime.isEmpty())
                    || !(networkStatesByTime == null || networkStatesByTime.isEmpty())
                    || !(networkTypeCounts == null || networkTypeCounts.isEmpty())
                    || !(gsmRssiCounts == null || gsmRssiCounts.isEmpty())
                    || !(gsmBerCounts == null || gsmBerCounts.isEmpty())
                    || !(cdmaDbmCounts == null || cdmaDbmCounts.isEmpty())
                    || !(cdmaEcioCounts == null || cdmaEcioCounts.isEmpty())
                    || !(lteRsrpCounts == null || lteRsrpCounts.isEmpty())
                    || !(lteRsrqCounts == null || lteRsrqCounts.isEmpty())
                    || !(lteRssnrCounts == null || lteRssnrCounts.isEmpty())
                    || !(lteCqiCounts == null || lteCqiCounts.isEmpty())
                    || !(nrSsSinrCounts == null || nrSsSinrCounts.isEmpty())
                    || !(nrSsRsrqCounts == null || nrSsRsrqCounts.isEmpty())
                    || !(nrSsRsrpCounts == null || nrSsRsrpCounts.isEmpty())
                    || !(nrCsiSinrCounts == null || nrCsiSinrCounts.isEmpty())
                    || !(nrCsiRsrqCounts == null || nrCsiRsrqCounts.isEmpty())
                    || !(nrCsiRsrpCounts == null || nrCsiRsrpCounts.isEmpty())
                    || !(tdscdmaRsrpCounts == null || tdscdmaRsrpCounts.isEmpty())
                    || !(tdscdmaLevelCounts == null || tdscdmaLevelCounts.isEmpty())
                    || !(gsmLevelCounts == null || gsmLevelCounts.isEmpty())
                    || !(gsmTimingAdvanceCounts == null || gsmTimingAdvanceCounts.isEmpty())
                    || !(evdoSnrCounts == null || evdoSnrCounts.isEmpty())
                    || !(cdmaLevelCounts == null || cdmaLevelCounts.isEmpty())
                    || !(lteRssiCounts == null || lteRssiCounts.isEmpty())
                    || !(lteLevelCounts == null || lteLevelCounts.isEmpty())
                    || !(lteTimingAdvanceCounts == null || lteTimingAdvanceCounts.isEmpty())
                    || !(wcdmaRscpCounts == null || wcdmaRscpCounts.isEmpty())
                    || !(nrLevelCounts == null || nrLevelCounts.isEmpty())
                    ;
        }
    }

    // subscriptionId :SSData , ...
    public HashMap<Integer, SignalStrengthData> dataBySubId = new HashMap<>();

    /**
     * Keeps the application context rather than the one passed in. The resets of startTime,
     * endTime and dataBySubId repeat the field initializers, so a new module starts with no window
     * and no subscriptions.
     */
    public SignalStrengthModule(Context context) {
        appContext = context.getApplicationContext();
        startTime = -1;
        endTime = -1;
        dataBySubId.clear();
    }

    /**
     * Closes the window: both timestamps go back to -1 and every subscription's holder is
     * discarded, so the next task creates fresh holders. Because it holds the monitor, it waits
     * for a running collection task to finish. Tasks already queued still run afterwards and start
     * a new window. lastLocation and the worker thread are left as they are.
     */
    @Override
    public synchronized void reset() {
        startTime = -1;
        endTime = -1;
        dataBySubId.clear();
    }

    /**
     * Scans holders and stops at the first valid one, skipping null holders. For example, with two
     * subscriptions where only the second has entries, the result is still true as long as
     * lastLocation is set. An empty dataBySubId always gives false.
     */
    @Override
    public synchronized boolean isValid() {
        boolean anyValid = false;
        for (Integer subId : dataBySubId.keySet()) {
            SignalStrengthData dataHolder = dataBySubId.get(subId);
            if (dataHolder != null && dataHolder.isValid()) {
                anyValid = true;
                break;
            }
        }
        return anyValid && lastLocation != null;
    }

    /**
     * Constant module name. The worker thread is created with the same text as its name.
     */
    @Override
    public String getName() {
        return "SignalStrength";
    }

    /**
     * Looper.quit discards messages not yet handled, so samples posted but not yet filed are lost,
     * while the maps already collected stay. This method takes no lock, so a task that is filing
     * data when it runs finishes its current message. A later start() replaces the thread once its
     * state reads TERMINATED.
     */
    @Override
    public void stop() {
        if (workerThread != null) workerThread.quit();
    }

    /**
     * Takes one location and any number of PhoneState objects, each carrying its subscriptionId,
     * and returns at once; the filing happens later on the worker thread. The posted task captures
     * the varargs array itself. Whatever the array and its PhoneState objects hold when the task
     * runs is what gets recorded.
     */
    @Override
    public void start(final Location loc, final PhoneState... states) {
        // Only a null array is rejected. An empty varargs call still posts a task, which opens the
        // window by setting startTime but files nothing.
        if (states == null) {
            Logger2.log("@ SignalStrengthModule::start(): pState == null");
            return;
        }

        // A HandlerThread cannot be started twice, so a terminated one is replaced by a new thread
        // with the same name rather than restarted.
        if (workerThread == null || workerThread.getState() == Thread.State.TERMINATED) {
            workerThread = new HandlerThread("SignalStrength");
            workerThread.start();
        }
        // Uses the Location copy constructor, so later changes to the caller's object do not alter
        // the stored fix. A null argument keeps the earlier fix.
        if (loc != null) {
            lastLocation = new Location(loc);
        }

        // getLooper() blocks until the thread has prepared its looper, so posting right after
        // start() works. A new Handler is made per call, but every Handler is bound to the same
        // looper, so tasks still run in call order.
        Handler handler = new Handler(workerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Takes the module monitor for the whole task. This is the same lock that reset(),
                // isValid(), getData() and the block in appendJsonResult() use, so none of them
                // sees a holder half filled.
                synchronized (SignalStrengthModule.this) {
                try {
                    // Only the first task after a reset() or an append sets this value, so
                    // startTime marks the earliest filing in the window.
                    if (startTime == -1) {
                        startTime = System.currentTimeMillis();
                    }

                    // A null element throws at ps.subscriptionId. The outer catch handles it, so
                    // the states after it in this call are not filed.
                    for (PhoneState ps : states) {
                        // Creates a holder the first time a subscription id appears, or when the
                        // id maps to null. An existing holder keeps accumulating across calls
                        // until reset().
                        if (!dataBySubId.containsKey(ps.subscriptionId) || dataBySubId.get(ps.subscriptionId) == null) {
                            dataBySubId.put(ps.subscriptionId, new SignalStrengthData());
                        }
                        // From here on, the holder is non-null because the line above guarantees
                        // an entry for this id.
                        SignalStrengthData dataHolder = dataBySubId.get(ps.subscriptionId);

                        // fill data holder
                        try {
                            // Each string is stamped with its own currentTimeMillis() call. For
                            // example, two tasks at 1000 ms and 1000 ms leave one entry, while
                            // 1000 ms and 1001 ms leave two.
                            if (ps.lSignalStrengthStr != null) {
                                dataHolder.serviceStatesByTime.put(System.currentTimeMillis(), ps.lSignalStrengthStr);
                            }
                            // A null signalStrength is skipped, so the summary only receives real
                            // objects.
                            if (ps.signalStrength != null) {
                                dataHolder.signalStrengthSummary.collect(ps.signalStrength);
                            }
                            // The service-state string goes into networkStatesByTime, which is
                            // written out as ServiceStateList.
                            if (ps.lServiceStateStr != null) {
                                dataHolder.networkStatesByTime.put(System.currentTimeMillis(), ps.lServiceStateStr);
                            }
                            // Copies every latest value without condition, including
                            // Integer.MAX_VALUE. Each field therefore reflects only the current
                            // sample, and a reading present last time but absent now is not
                            // counted again below.
                            dataHolder.gsmRssi = ps.lGsmRssi;
                            dataHolder.gsmBer = ps.lGsmBer;
                            dataHolder.gsmLevel = ps.lGsmLevel;
                            dataHolder.gsmTimingAdvance = ps.lGsmTimingAdvance;
                            dataHolder.cdmaDbm = ps.lCdmaDbm;
                            dataHolder.cdmaEcio = ps.lCdmaEcio;
                            dataHolder.cdmaLevel = ps.lCdmaLevel;
                            dataHolder.evdoSnr = ps.lEvdoSnr;
                            dataHolder.tdscdmaRsrp = ps.lTdscdmaRsrp;
                            dataHolder.tdscdmaLevel = ps.lTdscdmaLevel;
                            dataHolder.wcdmaRscp = ps.lWcdmaRscp;
                            dataHolder.lteRsrp = ps.lLteRsrp;
                            dataHolder.lteRsrq = ps.lLteRsrq;
                            dataHolder.lteRssnr = ps.lLteRssnr;
                            dataHolder.lteCqi = ps.lLteCqi;
                            dataHolder.lteRssi = ps.lLteRssi;
                            dataHolder.lteLevel = ps.lLteLevel;
                            dataHolder.lteTimingAdvance = ps.lLteTimingAdvance;
                            dataHolder.nrSsSinr = ps.lNrSsSinr;
                            dataHolder.nrSsRsrq = ps.lNrSsRsrq;
                            dataHolder.nrSsRsrp = ps.lNrSsRsrp;
                            dataHolder.nrCsiSinr = ps.lNrCsiSinr;
                            dataHolder.nrCsiRsrq = ps.lNrCsiRsrq;
                            dataHolder.nrCsiRsrp = ps.lNrCsiRsrp;
                            dataHolder.nrLevel = ps.lNrLevel;
                        } catch (Exception e) {
                            // A failure in this block is logged, and the task still goes on to the
                            // counting steps. Those steps read whatever each field held after its
                            // last completed assignment, which for fields after the failing line
                            // is the previous sample's value.
                            Logger2.logException(e);
                        }

                        // Counted for every sample that reaches this point, whatever its readings.
                        // This is what makes a holder valid even when every radio value is
                        // Integer.MAX_VALUE. Testing containsKey before get avoids unboxing a
                        // missing count, so a new name starts at 1.
                        String netType = NetworkUtils.getNetworkTypeName(ps.tNetworkType);
                        if (dataHolder.networkTypeCounts.containsKey(netType)) {
                            dataHolder.networkTypeCounts.put(netType, dataHolder.networkTypeCounts.get(netType) + 1);
                        } else {
                            dataHolder.networkTypeCounts.put(netType, 1);
                        }

                        // Checked on the worker thread at filing time, not when the PhoneState was
                        // captured. With two subscriptions filed in one call, both holders get a
                        // WIFI increment, so WIFI counts samples rather than time on Wi-Fi.
                        if (NetworkUtils.isWifiConnected(appContext)) {
                            if (dataHolder.networkTypeCounts.containsKey("WIFI")) {
                                dataHolder.networkTypeCounts.put("WIFI", dataHolder.networkTypeCounts.get("WIFI") + 1);
                            } else {
                                dataHolder.networkTypeCounts.put("WIFI", 1);
                            }
                        }

                        // Counting step: skip the Integer.MAX_VALUE placeholder, otherwise add one
                        // to the count for this exact value, starting at 1 if the value is new.
                        // For example, gsmRssi readings of 20, 20 and 18 over three tasks leave
                        // {20=2, 18=1}. Every block below follows this pattern for its own field
                        // and map.
                        if (dataHolder.gsmRssi != Integer.MAX_VALUE) {
                            if (dataHolder.gsmRssiCounts.containsKey(dataHolder.gsmRssi)) {
                                dataHolder.gsmRssiCounts.put(dataHolder.gsmRssi, dataHolder.gsmRssiCounts.get(dataHolder.gsmRssi) + 1);
                            } else {
                                dataHolder.gsmRssiCounts.put(dataHolder.gsmRssi, 1);
                            }
                        }

                        // A sample without a bit-error-rate reading leaves gsmBerCounts untouched
                        // but may still add to gsmRssiCounts above.
                        if (dataHolder.gsmBer != Integer.MAX_VALUE) {
                            if (dataHolder.gsmBerCounts.containsKey(dataHolder.gsmBer)) {
                                dataHolder.gsmBerCounts.put(dataHolder.gsmBer, dataHolder.gsmBerCounts.get(dataHolder.gsmBer) + 1);
                            } else {
                                dataHolder.gsmBerCounts.put(dataHolder.gsmBer, 1);
                            }
                        }

                        // CDMA dBm and Ec/Io are counted separately, so one sample can add to one
                        // map and not the other.
                        if (dataHolder.cdmaDbm != Integer.MAX_VALUE) {
                            if (dataHolder.cdmaDbmCounts.containsKey(dataHolder.cdmaDbm)) {
                                dataHolder.cdmaDbmCounts.put(dataHolder.cdmaDbm, dataHolder.cdmaDbmCounts.get(dataHolder.cdmaDbm) + 1);
                            } else {
                                dataHolder.cdmaDbmCounts.put(dataHolder.cdmaDbm, 1);
                            }
                        }

                        if (dataHolder.cdmaEcio != Integer.MAX_VALUE) {
                            if (dataHolder.cdmaEcioCounts.containsKey(dataHolder.cdmaEcio)) {
                                dataHolder.cdmaEcioCounts.put(dataHolder.cdmaEcio, dataHolder.cdmaEcioCounts.get(dataHolder.cdmaEcio) + 1);
                            } else {
                                dataHolder.cdmaEcioCounts.put(dataHolder.cdmaEcio, 1);
                            }
                        }

                        // The four LTE blocks each count one reading. For example, a sample with
                        // lteRsrp -95 and lteCqi at Integer.MAX_VALUE adds to lteRsrpCounts only.
                        if (dataHolder.lteRsrp != Integer.MAX_VALUE) {
                            if (dataHolder.lteRsrpCounts.containsKey(dataHolder.lteRsrp)) {
                                dataHolder.lteRsrpCounts.put(dataHolder.lteRsrp, dataHolder.lteRsrpCounts.get(dataHolder.lteRsrp) + 1);
                            } else {
                                dataHolder.lteRsrpCounts.put(dataHolder.lteRsrp, 1);
                            }
                        }

                        if (dataHolder.lteRsrq != Integer.MAX_VALUE) {
                            if (dataHolder.lteRsrqCounts.containsKey(dataHolder.lteRsrq)) {
                                dataHolder.lteRsrqCounts.put(dataHolder.lteRsrq, dataHolder.lteRsrqCounts.get(dataHolder.lteRsrq) + 1);
                            } else {
                                dataHolder.lteRsrqCounts.put(dataHolder.lteRsrq, 1);
                            }
                        }

                        if (dataHolder.lteRssnr != Integer.MAX_VALUE) {
                            if (dataHolder.lteRssnrCounts.containsKey(dataHolder.lteRssnr)) {
                                dataHolder.lteRssnrCounts.put(dataHolder.lteRssnr, dataHolder.lteRssnrCounts.get(dataHolder.lteRssnr) + 1);
                            } else {
                                dataHolder.lteRssnrCounts.put(dataHolder.lteRssnr, 1);
                            }
                        }

                        if (dataHolder.lteCqi != Integer.MAX_VALUE) {
                            if (dataHolder.lteCqiCounts.containsKey(dataHolder.lteCqi)) {
                                dataHolder.lteCqiCounts.put(dataHolder.lteCqi, dataHolder.lteCqiCounts.get(dataHolder.lteCqi) + 1);
                            } else {
                                dataHolder.lteCqiCounts.put(dataHolder.lteCqi, 1);
                            }
                        }

                        // NR SS readings are counted first, then NR CSI readings. Each map
                        // receives only its own field.
                        if (dataHolder.nrSsSinr != Integer.MAX_VALUE) {
                            if (dataHolder.nrSsSinrCounts.containsKey(dataHolder.nrSsSinr)) {
                                dataHolder.nrSsSinrCounts.put(dataHolder.nrSsSinr, dataHolder.nrSsSinrCounts.get(dataHolder.nrSsSinr) + 1);
                            } else {
                                dataHolder.nrSsSinrCounts.put(dataHolder.nrSsSinr, 1);
                            }
                        }

                        if (dataHolder.nrSsRsrq != Integer.MAX_VALUE) {
                            if (dataHolder.nrSsRsrqCounts.containsKey(dataHolder.nrSsRsrq)) {
                                dataHolder.nrSsRsrqCounts.put(dataHolder.nrSsRsrq, dataHolder.nrSsRsrqCounts.get(dataHolder.nrSsRsrq) + 1);
                            } else {
                                dataHolder.nrSsRsrqCounts.put(dataHolder.nrSsRsrq, 1);
                            }
                        }

                        if (dataHolder.nrSsRsrp != Integer.MAX_VALUE) {
                            if (dataHolder.nrSsRsrpCounts.containsKey(dataHolder.nrSsRsrp)) {
                                dataHolder.nrSsRsrpCounts.put(dataHolder.nrSsRsrp, dataHolder.nrSsRsrpCounts.get(dataHolder.nrSsRsrp) + 1);
                            } else {
                                dataHolder.nrSsRsrpCounts.put(dataHolder.nrSsRsrp, 1);
                            }
                        }

                        if (dataHolder.nrCsiSinr != Integer.MAX_VALUE) {
                            if (dataHolder.nrCsiSinrCounts.containsKey(dataHolder.nrCsiSinr)) {
                                dataHolder.nrCsiSinrCounts.put(dataHolder.nrCsiSinr, dataHolder.nrCsiSinrCounts.get(dataHolder.nrCsiSinr) + 1);
                            } else {
                                dataHolder.nrCsiSinrCounts.put(dataHolder.nrCsiSinr, 1);
                            }
                        }

                        if (dataHolder.nrCsiRsrq != Integer.MAX_VALUE) {
                            if (dataHolder.nrCsiRsrqCounts.containsKey(dataHolder.nrCsiRsrq)) {
                                dataHolder.nrCsiRsrqCounts.put(dataHolder.nrCsiRsrq, dataHolder.nrCsiRsrqCounts.get(dataHolder.nrCsiRsrq) + 1);
                            } else {
                                dataHolder.nrCsiRsrqCounts.put(dataHolder.nrCsiRsrq, 1);
                            }
                        }

                        if (dataHolder.nrCsiRsrp != Integer.MAX_VALUE) {
                            if (dataHolder.nrCsiRsrpCounts.containsKey(dataHolder.nrCsiRsrp)) {
                                dataHolder.nrCsiRsrpCounts.put(dataHolder.nrCsiRsrp, dataHolder.nrCsiRsrpCounts.get(dataHolder.nrCsiRsrp) + 1);
                            } else {
                                dataHolder.nrCsiRsrpCounts.put(dataHolder.nrCsiRsrp, 1);
                            }
                        }

                        // The level and timing-advance fields are counted after the NR blocks.
                        // Order between blocks has no effect, since each touches a separate map.
                        if (dataHolder.gsmLevel != Integer.MAX_VALUE) {
                            if (dataHolder.gsmLevelCounts.containsKey(dataHolder.gsmLevel)) {
                                dataHolder.gsmLevelCounts.put(dataHolder.gsmLevel, dataHolder.gsmLevelCounts.get(dataHolder.gsmLevel) + 1);
                            } else {
                                dataHolder.gsmLevelCounts.put(dataHolder.gsmLevel, 1);
                            }
                        }

                        if (dataHolder.gsmTimingAdvance != Integer.MAX_VALUE) {
                            if (dataHolder.gsmTimingAdvanceCounts.containsKey(dataHolder.gsmTimingAdvance)) {
                                dataHolder.gsmTimingAdvanceCounts.put(dataHolder.gsmTimingAdvance, dataHolder.gsmTimingAdvanceCounts.get(dataHolder.gsmTimingAdvance) + 1);
                            } else {
                                dataHolder.gsmTimingAdvanceCounts.put(dataHolder.gsmTimingAdvance, 1);
                            }
                        }

                        if (dataHolder.cdmaLevel != Integer.MAX_VALUE) {
                            if (dataHolder.cdmaLevelCounts.containsKey(dataHolder.cdmaLevel)) {
                                dataHolder.cdmaLevelCounts.put(dataHolder.cdmaLevel, dataHolder.cdmaLevelCounts.get(dataHolder.cdmaLevel) + 1);
                            } else {
                                dataHolder.cdmaLevelCounts.put(dataHolder.cdmaLevel, 1);
                            }
                        }

                        if (dataHolder.evdoSnr != Integer.MAX_VALUE) {
                            if (dataHolder.evdoSnrCounts.containsKey(dataHolder.evdoSnr)) {
                                dataHolder.evdoSnrCounts.put(dataHolder.evdoSnr, dataHolder.evdoSnrCounts.get(dataHolder.evdoSnr) + 1);
                            } else {
                                dataHolder.evdoSnrCounts.put(dataHolder.evdoSnr, 1);
                            }
                        }

                        // TD-SCDMA RSRP and level follow the same skip-or-count rule.
                        if (dataHolder.tdscdmaRsrp != Integer.MAX_VALUE) {
                            if (dataHolder.tdscdmaRsrpCounts.containsKey(dataHolder.tdscdmaRsrp)) {
                                dataHolder.tdscdmaRsrpCounts.put(dataHolder.tdscdmaRsrp, dataHolder.tdscdmaRsrpCounts.get(dataHolder.tdscdmaRsrp) + 1);
                            } else {
                                dataHolder.tdscdmaRsrpCounts.put(dataHolder.tdscdmaRsrp, 1);
                            }
                        }

                        if (dataHolder.tdscdmaLevel != Integer.MAX_VALUE) {
                            if (dataHolder.tdscdmaLevelCounts.containsKey(dataHolder.tdscdmaLevel)) {
                                dataHolder.tdscdmaLevelCounts.put(dataHolder.tdscdmaLevel, dataHolder.tdscdmaLevelCounts.get(dataHolder.tdscdmaLevel) + 1);
                            } else {
                                dataHolder.tdscdmaLevelCounts.put(dataHolder.tdscdmaLevel, 1);
                            }
                        }

                        // WCDMA RSCP is counted only when the sample carried a reading.
                        if (dataHolder.wcdmaRscp != Integer.MAX_VALUE) {
                            if (dataHolder.wcdmaRscpCounts.containsKey(dataHolder.wcdmaRscp)) {
                                dataHolder.wcdmaRscpCounts.put(dataHolder.wcdmaRscp, dataHolder.wcdmaRscpCounts.get(dataHolder.wcdmaRscp) + 1);
                            } else {
                                dataHolder.wcdmaRscpCounts.put(dataHolder.wcdmaRscp, 1);
                            }
                        }

                        if (dataHolder.lteRssi != Integer.MAX_VALUE) {
                            if (dataHolder.lteRssiCounts.containsKey(dataHolder.lteRssi)) {
                                dataHolder.lteRssiCounts.put(dataHolder.lteRssi, dataHolder.lteRssiCounts.get(dataHolder.lteRssi) + 1);
                            } else {
                                dataHolder.lteRssiCounts.put(dataHolder.lteRssi, 1);
                            }
                        }

                        if (dataHolder.lteLevel != Integer.MAX_VALUE) {
                            if (dataHolder.lteLevelCounts.containsKey(dataHolder.lteLevel)) {
                                dataHolder.lteLevelCounts.put(dataHolder.lteLevel, dataHolder.lteLevelCounts.get(dataHolder.lteLevel) + 1);
                            } else {
                                dataHolder.lteLevelCounts.put(dataHolder.lteLevel, 1);
                            }
                        }

                        if (dataHolder.lteTimingAdvance != Integer.MAX_VALUE) {
                            if (dataHolder.lteTimingAdvanceCounts.containsKey(dataHolder.lteTimingAdvance)) {
                                dataHolder.lteTimingAdvanceCounts.put(dataHolder.lteTimingAdvance, dataHolder.lteTimingAdvanceCounts.get(dataHolder.lteTimingAdvance) + 1);
                            } else {
                                dataHolder.lteTimingAdvanceCounts.put(dataHolder.lteTimingAdvance, 1);
                            }
                        }

                        // This is the last counting block. By here, each latest-value field has
                        // been counted at most once for this PhoneState.
                        if (dataHolder.nrLevel != Integer.MAX_VALUE) {
                            if (dataHolder.nrLevelCounts.containsKey(dataHolder.nrLevel)) {
                                dataHolder.nrLevelCounts.put(dataHolder.nrLevel, dataHolder.nrLevelCounts.get(dataHolder.nrLevel) + 1);
                            } else {
                                dataHolder.nrLevelCounts.put(dataHolder.nrLevel, 1);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Reached for a failure outside the inner try, such as a null PhoneState or an
                    // exception from the NetworkUtils calls. The exception is logged, the states
                    // after the failing one are not filed, and the monitor is released when the
                    // synchronized block exits.
                    Logger2.logException(e);
                }
                }
            }
        });
    }

    /**
     * Adds this module's data for each subscription into the caller's json under "subId_<id>",
     * then closes the window. f2 adds the window start and end timestamps, and f1 adds the stored
     * location. Nothing is written while isValid() is false. The maps are not cleared, so a later
     * call without reset() writes the same counts again plus anything filed since.
     */
    @Override
    public void appendJsonResult(JSONObject json, boolean f1, boolean f2) {
        Logger2.log("SignalStrengthModule::getJsonResult()");
        // isValid() takes and releases the monitor on its own, before the block below takes it
        // again. A task may therefore file more data in between, which only adds entries.
        if (!isValid()) {
            Logger2.log("SignalStrengthModule::getJsonResult: INVALID result");
            return;
        }

        // Set before the lock is taken, so FinishTimestamp records the time of the request, not
        // the time of the last filed sample.
        endTime = System.currentTimeMillis();

        // Runs on the caller's thread, holding the same lock the worker takes while adding to the
        // maps. Any exception is logged, and subscriptions already written stay in json.
        try {
            synchronized (SignalStrengthModule.this) {
            // Iterating keySet with the monitor held keeps the worker from adding a subscription
            // during the loop.
            for (Integer subId : dataBySubId.keySet()) {
                SignalStrengthData dataHolder = dataBySubId.get(subId);
                // A subscription mapped to null is left out, and no subId key is created for it.
                if (dataHolder == null) continue;

                // Reuses an object already in json under this key, so fields put there earlier
                // survive and only the keys written below are replaced. For subscription id 1 the
                // key is subId_1.
                if (!json.has("subId_" + subId))
                    json.put("subId_" + subId, new JSONObject());

                // The cast expects a JSONObject under this key. Any other value type throws and
                // lands in the catch below.
                JSONObject resultJson = (JSONObject) json.get("subId_" + subId);
                // One fresh JSONObject per metric. Each histogram key becomes a string, so {-95=3}
                // becomes {"-95":3}.
                JSONObject ssJson = new JSONObject();
                JSONObject servStateJson = new JSONObject();
                JSONObject networkJson = new JSONObject();
                JSONObject gsmRssiJson = new JSONObject();
                JSONObject gsmBerJson = new JSONObject();
                JSONObject cdmaDbmJson = new JSONObject();
                JSONObject cdmaEcioJson = new JSONObject();
                JSONObject lteRsrpJson = new JSONObject();
                JSONObject lteRsrqJson = new JSONObject();
                JSONObject lteRssnrJson = new JSONObject();
                JSONObject lteCqiJson = new JSONObject();

                JSONObject nrSsSinrJson = new JSONObject();
                JSONObject nrSsRsrqJson = new JSONObject();
                JSONObject nrSsRsrpJson = new JSONObject();

                JSONObject nrCsiSinrJson = new JSONObject();
                JSONObject nrCsiRsrqJson = new JSONObject();
                JSONObject nrCsiRsrptJson = new JSONObject();

                JSONObject tdscdmaRsrpJson = new JSONObject();
                JSONObject tdscdmaLevelJson = new JSONObject();

                JSONObject gsmLevelJson = new JSONObject();
                JSONObject gsmTimingAdvanceJson = new JSONObject();
                JSONObject evdoSnrJson = new JSONObject();
                JSONObject cdmaLevelJson = new JSONObject();
                JSONObject lteRssiJson = new JSONObject();
                JSONObject lteLevelJson = new JSONObject();
                JSONObject lteTimingAdvanceJson = new JSONObject();
                JSONObject wcdmaRscpJson = new JSONObject();
                JSONObject nrLevelJson = new JSONObject();

                // Filing timestamps become string keys that hold the stored strings, for example
                // {"1000":"..."}.
                for (Long ts : dataHolder.serviceStatesByTime.keySet()) {
                    ssJson.put(String.valueOf(ts), dataHolder.serviceStatesByTime.get(ts));
                }
                for (Long ts : dataHolder.networkStatesByTime.keySet()) {
                    servStateJson.put(String.valueOf(ts), dataHolder.networkStatesByTime.get(ts));
                }
                for (String net : dataHolder.networkTypeCounts.keySet()) {
                    networkJson.put(String.valueOf(net), dataHolder.networkTypeCounts.get(net));
                }

                // These loops only read the maps, and the worker cannot change them while the
                // monitor is held.
                for (Integer rssi : dataHolder.gsmRssiCounts.keySet()) {
                    gsmRssiJson.put(String.valueOf(rssi), dataHolder.gsmRssiCounts.get(rssi));
                }
                for (Integer ber : dataHolder.gsmBerCounts.keySet()) {
                    gsmBerJson.put(String.valueOf(ber), dataHolder.gsmBerCounts.get(ber));
                }

                for (Integer dbm : dataHolder.cdmaDbmCounts.keySet()) {
                    cdmaDbmJson.put(String.valueOf(dbm), dataHolder.cdmaDbmCounts.get(dbm));
                }
                for (Integer ecio : dataHolder.cdmaEcioCounts.keySet()) {
                    cdmaEcioJson.put(String.valueOf(ecio), dataHolder.cdmaEcioCounts.get(ecio));
                }

                for (Integer rsrp : dataHolder.lteRsrpCounts.keySet()) {
                    lteRsrpJson.put(String.valueOf(rsrp), dataHolder.lteRsrpCounts.get(rsrp));
                }
                for (Integer rsrq : dataHolder.lteRsrqCounts.keySet()) {
                    lteRsrqJson.put(String.valueOf(rsrq), dataHolder.lteRsrqCounts.get(rsrq));
                }
                for (Integer rssnr : dataHolder.lteRssnrCounts.keySet()) {
                    lteRssnrJson.put(String.valueOf(rssnr), dataHolder.lteRssnrCounts.get(rssnr));
                }
                for (Integer cqi : dataHolder.lteCqiCounts.keySet()) {
                    lteCqiJson.put(String.valueOf(cqi), dataHolder.lteCqiCounts.get(cqi));
                }

                for (Integer sinr : dataHolder.nrSsSinrCounts.keySet()) {
                    nrSsSinrJson.put(String.valueOf(sinr), dataHolder.nrSsSinrCounts.get(sinr));
                }
                for (Integer rsrq : dataHolder.nrSsRsrqCounts.keySet()) {
                    nrSsRsrqJson.put(String.valueOf(rsrq), dataHolder.nrSsRsrqCounts.get(rsrq));
                }
                for (Integer rsrp : dataHolder.nrSsRsrpCounts.keySet()) {
                    nrSsRsrpJson.put(String.valueOf(rsrp), dataHolder.nrSsRsrpCounts.get(rsrp));
                }

                for (Integer sinr : dataHolder.nrCsiSinrCounts.keySet()) {
                    nrCsiSinrJson.put(String.valueOf(sinr), dataHolder.nrCsiSinrCounts.get(sinr));
                }
                for (Integer rsrq : dataHolder.nrCsiRsrqCounts.keySet()) {
                    nrCsiRsrqJson.put(String.valueOf(rsrq), dataHolder.nrCsiRsrqCounts.get(rsrq));
                }
                for (Integer rsrp : dataHolder.nrCsiRsrpCounts.keySet()) {
                    nrCsiRsrptJson.put(String.valueOf(rsrp), dataHolder.nrCsiRsrpCounts.get(rsrp));
                }

                for (Integer rsrp : dataHolder.tdscdmaRsrpCounts.keySet()) {
                    tdscdmaRsrpJson.put(String.valueOf(rsrp), dataHolder.tdscdmaRsrpCounts.get(rsrp));
                }
                for (Integer level : dataHolder.tdscdmaLevelCounts.keySet()) {
                    tdscdmaLevelJson.put(String.valueOf(level), dataHolder.tdscdmaLevelCounts.get(level));
                }

                for (Integer level : dataHolder.gsmLevelCounts.keySet()) {
                    gsmLevelJson.put(String.valueOf(level), dataHolder.gsmLevelCounts.get(level));
                }
                for (Integer ta : dataHolder.gsmTimingAdvanceCounts.keySet()) {
                    gsmTimingAdvanceJson.put(String.valueOf(ta), dataHolder.gsmTimingAdvanceCounts.get(ta));
                }
                for (Integer snr : dataHolder.evdoSnrCounts.keySet()) {
                    evdoSnrJson.put(String.valueOf(snr), dataHolder.evdoSnrCounts.get(snr));
                }
                for (Integer level : dataHolder.cdmaLevelCounts.keySet()) {
                    cdmaLevelJson.put(String.valueOf(level), dataHolder.cdmaLevelCounts.get(level));
                }
                for (Integer rssi : dataHolder.lteRssiCounts.keySet()) {
                    lteRssiJson.put(String.valueOf(rssi), dataHolder.lteRssiCounts.get(rssi));
                }
                for (Integer level : dataHolder.lteLevelCounts.keySet()) {
                    lteLevelJson.put(String.valueOf(level), dataHolder.lteLevelCounts.get(level));
                }
                for (Integer ta : dataHolder.lteTimingAdvanceCounts.keySet()) {
                    lteTimingAdvanceJson.put(String.valueOf(ta), dataHolder.lteTimingAdvanceCounts.get(ta));
                }
                for (Integer rscp : dataHolder.wcdmaRscpCounts.keySet()) {
                    wcdmaRscpJson.put(String.valueOf(rscp), dataHolder.wcdmaRscpCounts.get(rscp));
                }
                for (Integer level : dataHolder.nrLevelCounts.keySet()) {
                    nrLevelJson.put(String.valueOf(level), dataHolder.nrLevelCounts.get(level));
                }

                // The summary is always written, even when nothing was collected into it, unlike
                // the lists below.
                resultJson.put("SignalStrengthsSummary", dataHolder.signalStrengthSummary.toJson());

                // Each list is attached only when it has entries. A subscription on one radio type
                // therefore carries only that type's keys, so readers must treat every list key as
                // optional.
                if (ssJson.length() > 0) resultJson.put("SignalStrengthList", ssJson);
                if (servStateJson.length() > 0)
                    resultJson.put("ServiceStateList", servStateJson);
                if (gsmRssiJson.length() > 0) resultJson.put("GSM_RSSIList", gsmRssiJson);
                if (gsmBerJson.length() > 0) resultJson.put("GSM_BERList", gsmBerJson);
                if (cdmaDbmJson.length() > 0) resultJson.put("CDMA_dBmList", cdmaDbmJson);
                if (cdmaEcioJson.length() > 0) resultJson.put("CDMA_ECIOList", cdmaEcioJson);
                if (lteRsrpJson.length() > 0) resultJson.put("LTE_RSRPList", lteRsrpJson);
                if (lteRsrqJson.length() > 0) resultJson.put("LTE_RSRQList", lteRsrqJson);
                if (lteRssnrJson.length() > 0) resultJson.put("LTE_RSSNRList", lteRssnrJson);
                if (lteCqiJson.length() > 0) resultJson.put("LTE_CQIList", lteCqiJson);

                if (nrSsSinrJson.length() > 0) resultJson.put("NR_SS_SINR", nrSsSinrJson);
                if (nrSsRsrqJson.length() > 0) resultJson.put("NR_SS_RSRQ", nrSsRsrqJson);
                if (nrSsRsrpJson.length() > 0) resultJson.put("NR_SS_RSRP", nrSsRsrpJson);

                if (nrCsiSinrJson.length() > 0) resultJson.put("NR_CSI_SINR", nrCsiSinrJson);
                if (nrCsiRsrqJson.length() > 0) resultJson.put("NR_CSI_RSRQ", nrCsiRsrqJson);
                if (nrCsiRsrptJson.length() > 0) resultJson.put("NR_CSI_RSRP", nrCsiRsrptJson);

                if (tdscdmaRsrpJson.length() > 0)
                    resultJson.put("TDSCDMA_RSRP", tdscdmaRsrpJson);
                if (tdscdmaLevelJson.length() > 0)
                    resultJson.put("TDSCDMA_LEVEL", tdscdmaLevelJson);

                if (gsmLevelJson.length() > 0) resultJson.put("GSM_LEVEL", gsmLevelJson);
                if (gsmTimingAdvanceJson.length() > 0)
                    resultJson.put("GSM_TIMING_ADVANCE", gsmTimingAdvanceJson);

                if (evdoSnrJson.length() > 0) resultJson.put("EVDO_SNR", evdoSnrJson);
                if (cdmaLevelJson.length() > 0) resultJson.put("CDMA_LEVEL", cdmaLevelJson);
                if (lteRssiJson.length() > 0) resultJson.put("LTE_RSSI", lteRssiJson);
                if (lteLevelJson.length() > 0) resultJson.put("LTE_LEVEL", lteLevelJson);
                if (lteTimingAdvanceJson.length() > 0)
                    resultJson.put("LTE_TIMING_ADVANCE", lteTimingAdvanceJson);
                if (wcdmaRscpJson.length() > 0) resultJson.put("WCDMA_RSCP", wcdmaRscpJson);
                if (nrLevelJson.length() > 0) resultJson.put("NR_LEVEL", nrLevelJson);

                // StartTimestamp is -1 when no task has run since the previous append or reset().
                // That can happen because the maps survive an append and keep isValid() true.
                if (f2) {
                    resultJson.put("StartTimestamp", startTime);
                    resultJson.put("FinishTimestamp", endTime);
                }
                // lastLocation is non-null here because isValid() required it and nothing sets it
                // back to null. Every subscription gets the same fix.
                if (f1) {
                    resultJson.put("Location", LocationUtils.convertLocationToJson(lastLocation));
                }
            }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }

        // Closing the window outside the monitor means the next task sets a new startTime. The
        // collected maps stay as they are.
        startTime = -1;
        endTime = -1;
    }

    /**
     * Returns the stored copy itself, not a new one. It is null until start() has received a
     * non-null location.
     */
    @Override
    public Location getLocation() {
        return lastLocation;
    }

    /**
     * Builds a JSON string from each subscription's timestamp lists, network-type counts and
     * histograms, without the summary, window timestamps or location. It takes no lock itself;
     * when reached through getData(0), it runs with the monitor held. Any exception discards the
     * whole result and returns null. With no subscriptions the result is {}.
     */
    public final String getDebugJson() {
        Logger2.log("SignalStrengthModule::getDebugJsonResult()");
        JSONObject json = new JSONObject();

        try {
            // There is no validity check here, unlike appendJsonResult, so a subscription whose
            // maps are all empty still appears, as an empty object.
            for (Integer subId : dataBySubId.keySet()) {
                SignalStrengthData dataHolder = dataBySubId.get(subId);
                if (dataHolder == null) continue;

                // This method owns the whole output object, so nothing from any caller's json is
                // merged in.
                JSONObject resultJson = new JSONObject();
                JSONObject ssJson = new JSONObject();
                JSONObject servStateJson = new JSONObject();
                JSONObject networkJson = new JSONObject();
                JSONObject gsmRssiJson = new JSONObject();
                JSONObject gsmBerJson = new JSONObject();
                JSONObject cdmaDbmJson = new JSONObject();
                JSONObject cdmaEcioJson = new JSONObject();
                JSONObject lteRsrpJson = new JSONObject();
                JSONObject lteRsrqJson = new JSONObject();
                JSONObject lteRssnrJson = new JSONObject();
                JSONObject lteCqiJson = new JSONObject();
                JSONObject nrSsSinrJson = new JSONObject();
                JSONObject nrSsRsrqJson = new JSONObject();
                JSONObject nrSsRsrpJson = new JSONObject();

                JSONObject nrCsiSinrJson = new JSONObject();
                JSONObject nrCsiRsrqJson = new JSONObject();
                JSONObject nrCsiRsrptJson = new JSONObject();

                JSONObject tdscdmaRsrpJson = new JSONObject();
                JSONObject tdscdmaLevelJson = new JSONObject();

                JSONObject gsmLevelJson = new JSONObject();
                JSONObject gsmTimingAdvanceJson = new JSONObject();
                JSONObject evdoSnrJson = new JSONObject();
                JSONObject cdmaLevelJson = new JSONObject();
                JSONObject lteRssiJson = new JSONObject();
                JSONObject lteLevelJson = new JSONObject();
                JSONObject lteTimingAdvanceJson = new JSONObject();
                JSONObject wcdmaRscpJson = new JSONObject();
                JSONObject nrLevelJson = new JSONObject();
                // The copying is the same as in appendJsonResult, one loop per map, with string
                // keys.
                for (Long ts : dataHolder.networkStatesByTime.keySet())
                    servStateJson.put(String.valueOf(ts), dataHolder.networkStatesByTime.get(ts));
                for (Long ts : dataHolder.serviceStatesByTime.keySet())
                    ssJson.put(String.valueOf(ts), dataHolder.serviceStatesByTime.get(ts));
                for (String net : dataHolder.networkTypeCounts.keySet())
                    networkJson.put(String.valueOf(net), dataHolder.networkTypeCounts.get(net));
                for (Integer rssi : dataHolder.gsmRssiCounts.keySet())
                    gsmRssiJson.put(String.valueOf(rssi), dataHolder.gsmRssiCounts.get(rssi));
                for (Integer ber : dataHolder.gsmBerCounts.keySet())
                    gsmBerJson.put(String.valueOf(ber), dataHolder.gsmBerCounts.get(ber));
                for (Integer dbm : dataHolder.cdmaDbmCounts.keySet())
                    cdmaDbmJson.put(String.valueOf(dbm), dataHolder.cdmaDbmCounts.get(dbm));
                for (Integer ecio : dataHolder.cdmaEcioCounts.keySet())
                    cdmaEcioJson.put(String.valueOf(ecio), dataHolder.cdmaEcioCounts.get(ecio));
                for (Integer rsrp : dataHolder.lteRsrpCounts.keySet())
                    lteRsrpJson.put(String.valueOf(rsrp), dataHolder.lteRsrpCounts.get(rsrp));
                for (Integer rsrq : dataHolder.lteRsrqCounts.keySet())
                    lteRsrqJson.put(String.valueOf(rsrq), dataHolder.lteRsrqCounts.get(rsrq));
                for (Integer rssnr : dataHolder.lteRssnrCounts.keySet())
                    lteRssnrJson.put(String.valueOf(rssnr), dataHolder.lteRssnrCounts.get(rssnr));
                for (Integer cqi : dataHolder.lteCqiCounts.keySet())
                    lteCqiJson.put(String.valueOf(cqi), dataHolder.lteCqiCounts.get(cqi));

                for (Integer sinr : dataHolder.nrSsSinrCounts.keySet())
                    nrSsSinrJson.put(String.valueOf(sinr), dataHolder.nrSsSinrCounts.get(sinr));
                for (Integer rsrq : dataHolder.nrSsRsrqCounts.keySet())
                    nrSsRsrqJson.put(String.valueOf(rsrq), dataHolder.nrSsRsrqCounts.get(rsrq));
                for (Integer rsrp : dataHolder.nrSsRsrpCounts.keySet())
                    nrSsRsrpJson.put(String.valueOf(rsrp), dataHolder.nrSsRsrpCounts.get(rsrp));

                for (Integer sinr : dataHolder.nrCsiSinrCounts.keySet())
                    nrCsiSinrJson.put(String.valueOf(sinr), dataHolder.nrCsiSinrCounts.get(sinr));
                for (Integer rsrq : dataHolder.nrCsiRsrqCounts.keySet())
                    nrCsiRsrqJson.put(String.valueOf(rsrq), dataHolder.nrCsiRsrqCounts.get(rsrq));
                for (Integer rsrp : dataHolder.nrCsiRsrpCounts.keySet())
                    nrCsiRsrptJson.put(String.valueOf(rsrp), dataHolder.nrCsiRsrpCounts.get(rsrp));

                for (Integer rsrp : dataHolder.tdscdmaRsrpCounts.keySet())
                    tdscdmaRsrpJson.put(String.valueOf(rsrp), dataHolder.tdscdmaRsrpCounts.get(rsrp));
                for (Integer level : dataHolder.tdscdmaLevelCounts.keySet())
                    tdscdmaLevelJson.put(String.valueOf(level), dataHolder.tdscdmaLevelCounts.get(level));

                for (Integer level : dataHolder.gsmLevelCounts.keySet())
                    gsmLevelJson.put(String.valueOf(level), dataHolder.gsmLevelCounts.get(level));
                for (Integer ta : dataHolder.gsmTimingAdvanceCounts.keySet())
                    gsmTimingAdvanceJson.put(String.valueOf(ta), dataHolder.gsmTimingAdvanceCounts.get(ta));
                for (Integer snr : dataHolder.evdoSnrCounts.keySet())
                    evdoSnrJson.put(String.valueOf(snr), dataHolder.evdoSnrCounts.get(snr));
                for (Integer level : dataHolder.cdmaLevelCounts.keySet())
                    cdmaLevelJson.put(String.valueOf(level), dataHolder.cdmaLevelCounts.get(level));
                for (Integer rssi : dataHolder.lteRssiCounts.keySet())
                    lteRssiJson.put(String.valueOf(rssi), dataHolder.lteRssiCounts.get(rssi));
                for (Integer level : dataHolder.lteLevelCounts.keySet())
                    lteLevelJson.put(String.valueOf(level), dataHolder.lteLevelCounts.get(level));
                for (Integer ta : dataHolder.lteTimingAdvanceCounts.keySet())
                    lteTimingAdvanceJson.put(String.valueOf(ta), dataHolder.lteTimingAdvanceCounts.get(ta));
                for (Integer rscp : dataHolder.wcdmaRscpCounts.keySet())
                    wcdmaRscpJson.put(String.valueOf(rscp), dataHolder.wcdmaRscpCounts.get(rscp));
                for (Integer level : dataHolder.nrLevelCounts.keySet())
                    nrLevelJson.put(String.valueOf(level), dataHolder.nrLevelCounts.get(level));

                if (ssJson.length() > 0) resultJson.put("SignalStrengthList", ssJson);
                if (servStateJson.length() > 0) resultJson.put("ServiceStateList", servStateJson);
                // NetworkList appears only in this debug output, with one count per network type
                // name and the WIFI entry when present.
                if (networkJson.length() > 0) resultJson.put("NetworkList", networkJson);
                if (gsmRssiJson.length() > 0) resultJson.put("GSM_RSSIList", gsmRssiJson);
                if (gsmBerJson.length() > 0) resultJson.put("GSM_BERList", gsmBerJson);
                if (cdmaDbmJson.length() > 0) resultJson.put("CDMA_dBmList", cdmaDbmJson);
                if (cdmaEcioJson.length() > 0) resultJson.put("CDMA_ECIOList", cdmaEcioJson);
                if (lteRsrpJson.length() > 0) resultJson.put("LTE_RSRPList", lteRsrpJson);
                if (lteRsrqJson.length() > 0) resultJson.put("LTE_RSRQList", lteRsrqJson);
                if (lteRssnrJson.length() > 0) resultJson.put("LTE_RSSNRList", lteRssnrJson);
                if (lteCqiJson.length() > 0) resultJson.put("LTE_CQIList", lteCqiJson);

                if (nrSsSinrJson.length() > 0) resultJson.put("NR_SS_SINR", nrSsSinrJson);
                if (nrSsRsrqJson.length() > 0) resultJson.put("NR_SS_RSRQ", nrSsRsrqJson);
                if (nrSsRsrpJson.length() > 0) resultJson.put("NR_SS_RSRP", nrSsRsrpJson);

                if (nrCsiSinrJson.length() > 0) resultJson.put("NR_CSI_SINR", nrCsiSinrJson);
                if (nrCsiRsrqJson.length() > 0) resultJson.put("NR_CSI_RSRQ", nrCsiRsrqJson);
                if (nrCsiRsrptJson.length() > 0) resultJson.put("NR_CSI_RSRP", nrCsiRsrptJson);

                if (tdscdmaRsrpJson.length() > 0) resultJson.put("TDSCDMA_RSRP", tdscdmaRsrpJson);
                if (tdscdmaLevelJson.length() > 0) resultJson.put("TDSCDMA_LEVEL", tdscdmaLevelJson);

                if (gsmLevelJson.length() > 0) resultJson.put("GSM_LEVEL", gsmLevelJson);
                if (gsmTimingAdvanceJson.length() > 0)
                    resultJson.put("GSM_TIMING_ADVANCE", gsmTimingAdvanceJson);

                if (evdoSnrJson.length() > 0) resultJson.put("EVDO_SNR", evdoSnrJson);
                if (cdmaLevelJson.length() > 0) resultJson.put("CDMA_LEVEL", cdmaLevelJson);
                if (lteRssiJson.length() > 0) resultJson.put("LTE_RSSI", lteRssiJson);
                if (lteLevelJson.length() > 0) resultJson.put("LTE_LEVEL", lteLevelJson);
                if (lteTimingAdvanceJson.length() > 0)
                    resultJson.put("LTE_TIMING_ADVANCE", lteTimingAdvanceJson);
                if (wcdmaRscpJson.length() > 0) resultJson.put("WCDMA_RSCP", wcdmaRscpJson);
                if (nrLevelJson.length() > 0) resultJson.put("NR_LEVEL", nrLevelJson);

                // subId.toString() yields the same key text as the concatenation in
                // appendJsonResult, for example subId_2.
                json.put("subId_" + subId.toString(), resultJson);
            }
        } catch (Exception e) {
            // Setting json to null makes the method return null rather than a partly filled
            // string.
            Logger2.logException(e);
            json = null;
        }
        return json == null ? null : json.toString();
    }

    /**
     * Builds a JSON string with the histogram key layout from fixed sample numbers, without
     * touching module state, so it needs no lock. Each metric key maps "111" to 222 and "112" to
     * 333; for example, GSM_RSSIList holds {"111":222,"112":333}.
     */
    public final String getTemplateJson() {
        // Local maps shadow the SignalStrengthData field names but are separate objects that live
        // only for this call.
        HashMap<Long, String> serviceStatesByTime = new HashMap<>();

        HashMap<String, Integer> networkTypeCounts = new HashMap<>();

        HashMap<Integer, Integer> gsmRssiCounts = new HashMap<>();

        HashMap<Integer, Integer> gsmBerCounts = new HashMap<>();

        HashMap<Integer, Integer> cdmaDbmCounts = new HashMap<>();

        HashMap<Integer, Integer> cdmaEcioCounts = new HashMap<>();

        HashMap<Integer, Integer> lteRsrpCounts = new HashMap<>();

        HashMap<Integer, Integer> lteRsrqCounts = new HashMap<>();

        HashMap<Integer, Integer> lteRssnrCounts = new HashMap<>();

        HashMap<Integer, Integer> lteCqiCounts = new HashMap<>();

        HashMap<Integer, Integer> nrSsSinrCounts = new HashMap<>();

        HashMap<Integer, Integer> nrSsRsrqCounts = new HashMap<>();

        HashMap<Integer, Integer> nrSsRsrpCounts = new HashMap<>();

        HashMap<Integer, Integer> nrCsiSinrCounts = new HashMap<>();

        HashMap<Integer, Integer> nrCsiRsrqCounts = new HashMap<>();

        HashMap<Integer, Integer> nrCsiRsrpCounts = new HashMap<>();

        HashMap<Integer, Integer> tdscdmaRsrpCounts = new HashMap<>();

        HashMap<Integer, Integer> tdscdmaLevelCounts = new HashMap<>();


        HashMap<Integer, Integer> gsmLevelCounts = new HashMap<>();
        HashMap<Integer, Integer> gsmTimingAdvanceCounts = new HashMap<>();
        HashMap<Integer, Integer> evdoSnrCounts = new HashMap<>();
        HashMap<Integer, Integer> cdmaLevelCounts = new HashMap<>();
        HashMap<Integer, Integer> lteRssiCounts = new HashMap<>();
        HashMap<Integer, Integer> lteLevelCounts = new HashMap<>();
        HashMap<Integer, Integer> lteTimingAdvanceCounts = new HashMap<>();
        HashMap<Integer, Integer> wcdmaRscpCounts = new HashMap<>();
        HashMap<Integer, Integer> nrLevelCounts = new HashMap<>();

        // fill sample data
        serviceStatesByTime.put(System.currentTimeMillis(), "str here");
        // Each put calls currentTimeMillis() on its own, so if both run in the same millisecond
        // they share a key and leave one entry.
        serviceStatesByTime.put(System.currentTimeMillis(), "str here");
        networkTypeCounts.put("str here1", 111);
        networkTypeCounts.put("str here2", 111);
        // Two keys per metric with different counts, so the template shows a histogram with more
        // than one bucket.
        gsmRssiCounts.put(111, 222);
        gsmRssiCounts.put(112, 333);
        gsmBerCounts.put(111, 222);
        gsmBerCounts.put(112, 333);
        cdmaDbmCounts.put(111, 222);
        cdmaDbmCounts.put(112, 333);
        cdmaEcioCounts.put(111, 222);
        cdmaEcioCounts.put(112, 333);
        lteRsrpCounts.put(111, 222);
        lteRsrpCounts.put(112, 333);
        lteRsrqCounts.put(111, 222);
        lteRsrqCounts.put(112, 333);
        lteRssnrCounts.put(111, 222);
        lteRssnrCounts.put(112, 333);
        lteCqiCounts.put(111, 222);
        lteCqiCounts.put(112, 333);
        nrSsSinrCounts.put(111, 222);
        nrSsSinrCounts.put(112, 333);
        nrSsRsrqCounts.put(111, 222);
        nrSsRsrqCounts.put(112, 333);
        nrSsRsrpCounts.put(111, 222);
        nrSsRsrpCounts.put(112, 333);
        nrCsiSinrCounts.put(111, 222);
        nrCsiSinrCounts.put(112, 333);
        nrCsiRsrqCounts.put(111, 222);
        nrCsiRsrqCounts.put(112, 333);
        nrCsiRsrpCounts.put(111, 222);
        nrCsiRsrpCounts.put(112, 333);
        tdscdmaRsrpCounts.put(111, 222);
        tdscdmaRsrpCounts.put(112, 333);
        tdscdmaLevelCounts.put(111, 222);
        tdscdmaLevelCounts.put(112, 333);

        gsmLevelCounts.put(111, 222);
        gsmLevelCounts.put(112, 333);
        gsmTimingAdvanceCounts.put(111, 222);
        gsmTimingAdvanceCounts.put(112, 333);
        evdoSnrCounts.put(111, 222);
        evdoSnrCounts.put(112, 333);
        cdmaLevelCounts.put(111, 222);
        cdmaLevelCounts.put(112, 333);
        lteRssiCounts.put(111, 222);
        lteRssiCounts.put(112, 333);
        lteLevelCounts.put(111, 222);
        lteLevelCounts.put(112, 333);
        lteTimingAdvanceCounts.put(111, 222);
        lteTimingAdvanceCounts.put(112, 333);
        wcdmaRscpCounts.put(111, 222);
        wcdmaRscpCounts.put(112, 333);
        nrLevelCounts.put(111, 222);
        nrLevelCounts.put(112, 333);

        JSONObject resultJson = new JSONObject();
        JSONObject ssJson = new JSONObject();
        JSONObject networkJson = new JSONObject();
        JSONObject gsmRssiJson = new JSONObject();
        JSONObject gsmBerJson = new JSONObject();
        JSONObject cdmaDbmJson = new JSONObject();
        JSONObject cdmaEcioJson = new JSONObject();
        JSONObject lteRsrpJson = new JSONObject();
        JSONObject lteRsrqJson = new JSONObject();
        JSONObject lteRssnrJson = new JSONObject();
        JSONObject lteCqiJson = new JSONObject();
        JSONObject nrSsSinrJson = new JSONObject();
        JSONObject nrSsRsrqJson = new JSONObject();
        JSONObject nrSsRsrpJson = new JSONObject();

        JSONObject nrCsiSinrJson = new JSONObject();
        JSONObject nrCsiRsrqJson = new JSONObject();
        JSONObject nrCsiRsrptJson = new JSONObject();

        JSONObject tdscdmaRsrpJson = new JSONObject();
        JSONObject tdscdmaLevelJson = new JSONObject();

        JSONObject gsmLevelJson = new JSONObject();
        JSONObject gsmTimingAdvanceJson = new JSONObject();
        JSONObject evdoSnrJson = new JSONObject();
        JSONObject cdmaLevelJson = new JSONObject();
        JSONObject lteRssiJson = new JSONObject();
        JSONObject lteLevelJson = new JSONObject();
        JSONObject lteTimingAdvanceJson = new JSONObject();
        JSONObject wcdmaRscpJson = new JSONObject();
        JSONObject nrLevelJson = new JSONObject();
        try {
            // Copies each sample map into its JSON object the same way the collected outputs do,
            // with string keys.
            for (Long ts : serviceStatesByTime.keySet())
                ssJson.put(String.valueOf(ts), serviceStatesByTime.get(ts));
            for (String net : networkTypeCounts.keySet())
                networkJson.put(String.valueOf(net), networkTypeCounts.get(net));
            for (Integer rssi : gsmRssiCounts.keySet())
                gsmRssiJson.put(String.valueOf(rssi), gsmRssiCounts.get(rssi));
            for (Integer ber : gsmBerCounts.keySet())
                gsmBerJson.put(String.valueOf(ber), gsmBerCounts.get(ber));
            for (Integer dbm : cdmaDbmCounts.keySet())
                cdmaDbmJson.put(String.valueOf(dbm), cdmaDbmCounts.get(dbm));
            for (Integer ecio : cdmaEcioCounts.keySet())
                cdmaEcioJson.put(String.valueOf(ecio), cdmaEcioCounts.get(ecio));
            for (Integer rsrp : lteRsrpCounts.keySet())
                lteRsrpJson.put(String.valueOf(rsrp), lteRsrpCounts.get(rsrp));
            for (Integer rsrq : lteRsrqCounts.keySet())
                lteRsrqJson.put(String.valueOf(rsrq), lteRsrqCounts.get(rsrq));
            for (Integer rssnr : lteRssnrCounts.keySet())
                lteRssnrJson.put(String.valueOf(rssnr), lteRssnrCounts.get(rssnr));
            for (Integer cqi : lteCqiCounts.keySet())
                lteCqiJson.put(String.valueOf(cqi), lteCqiCounts.get(cqi));

            for (Integer sinr : nrSsSinrCounts.keySet())
                nrSsSinrJson.put(String.valueOf(sinr), nrSsSinrCounts.get(sinr));
            for (Integer rsrq : nrSsRsrqCounts.keySet())
                nrSsRsrqJson.put(String.valueOf(rsrq), nrSsRsrqCounts.get(rsrq));
            for (Integer rsrp : nrSsRsrpCounts.keySet())
                nrSsRsrpJson.put(String.valueOf(rsrp), nrSsRsrpCounts.get(rsrp));

            for (Integer sinr : nrCsiSinrCounts.keySet())
                nrCsiSinrJson.put(String.valueOf(sinr), nrCsiSinrCounts.get(sinr));

            for (Integer rsrq : nrCsiRsrqCounts.keySet())
                nrCsiRsrqJson.put(String.valueOf(rsrq), nrCsiRsrqCounts.get(rsrq));
            for (Integer rsrp : nrCsiRsrpCounts.keySet())
                nrCsiRsrptJson.put(String.valueOf(rsrp), nrCsiRsrpCounts.get(rsrp));

            for (Integer rsrp : tdscdmaRsrpCounts.keySet())
                tdscdmaRsrpJson.put(String.valueOf(rsrp), tdscdmaRsrpCounts.get(rsrp));
            for (Integer level : tdscdmaLevelCounts.keySet())
                tdscdmaLevelJson.put(String.valueOf(level), tdscdmaLevelCounts.get(level));

            for (Integer level : gsmLevelCounts.keySet())
                gsmLevelJson.put(String.valueOf(level), gsmLevelCounts.get(level));
            for (Integer ta : gsmTimingAdvanceCounts.keySet())
                gsmTimingAdvanceJson.put(String.valueOf(ta), gsmTimingAdvanceCounts.get(ta));
            for (Integer snr : evdoSnrCounts.keySet())
                evdoSnrJson.put(String.valueOf(snr), evdoSnrCounts.get(snr));
            for (Integer level : cdmaLevelCounts.keySet())
                cdmaLevelJson.put(String.valueOf(level), cdmaLevelCounts.get(level));
            for (Integer rssi : lteRssiCounts.keySet())
                lteRssiJson.put(String.valueOf(rssi), lteRssiCounts.get(rssi));
            for (Integer level : lteLevelCounts.keySet())
                lteLevelJson.put(String.valueOf(level), lteLevelCounts.get(level));
            for (Integer ta : lteTimingAdvanceCounts.keySet())
                lteTimingAdvanceJson.put(String.valueOf(ta), lteTimingAdvanceCounts.get(ta));
            for (Integer rscp : wcdmaRscpCounts.keySet())
                wcdmaRscpJson.put(String.valueOf(rscp), wcdmaRscpCounts.get(rscp));
            for (Integer level : nrLevelCounts.keySet())
                nrLevelJson.put(String.valueOf(level), nrLevelCounts.get(level));

            // Only the numeric histograms are attached, under the same key names that
            // appendJsonResult and getDebugJson use.
            if (gsmRssiJson.length() > 0) resultJson.put("GSM_RSSIList", gsmRssiJson);
            if (gsmBerJson.length() > 0) resultJson.put("GSM_BERList", gsmBerJson);
            if (cdmaDbmJson.length() > 0) resultJson.put("CDMA_dBmList", cdmaDbmJson);
            if (cdmaEcioJson.length() > 0) resultJson.put("CDMA_ECIOList", cdmaEcioJson);
            if (lteRsrpJson.length() > 0) resultJson.put("LTE_RSRPList", lteRsrpJson);
            if (lteRsrqJson.length() > 0) resultJson.put("LTE_RSRQList", lteRsrqJson);
            if (lteRssnrJson.length() > 0) resultJson.put("LTE_RSSNRList", lteRssnrJson);
            if (lteCqiJson.length() > 0) resultJson.put("LTE_CQIList", lteCqiJson);

            if (nrSsSinrJson.length() > 0) resultJson.put("NR_SS_SINR", nrSsSinrJson);
            if (nrSsRsrqJson.length() > 0) resultJson.put("NR_SS_RSRQ", nrSsRsrqJson);
            if (nrSsRsrpJson.length() > 0) resultJson.put("NR_SS_RSRP", nrSsRsrpJson);

            if (nrCsiSinrJson.length() > 0) resultJson.put("NR_CSI_SINR", nrCsiSinrJson);
            if (nrCsiRsrqJson.length() > 0) resultJson.put("NR_CSI_RSRQ", nrCsiRsrqJson);
            if (nrCsiRsrptJson.length() > 0) resultJson.put("NR_CSI_RSRP", nrCsiRsrptJson);

            if (tdscdmaRsrpJson.length() > 0) resultJson.put("TDSCDMA_RSRP", tdscdmaRsrpJson);
            if (tdscdmaLevelJson.length() > 0) resultJson.put("TDSCDMA_LEVEL", tdscdmaLevelJson);

            if (gsmLevelJson.length() > 0) resultJson.put("GSM_LEVEL", gsmLevelJson);
            if (gsmTimingAdvanceJson.length() > 0)
                resultJson.put("GSM_TIMING_ADVANCE", gsmTimingAdvanceJson);

            if (evdoSnrJson.length() > 0) resultJson.put("EVDO_SNR", evdoSnrJson);
            if (cdmaLevelJson.length() > 0) resultJson.put("CDMA_LEVEL", cdmaLevelJson);
            if (lteRssiJson.length() > 0) resultJson.put("LTE_RSSI", lteRssiJson);
            if (lteLevelJson.length() > 0) resultJson.put("LTE_LEVEL", lteLevelJson);
            if (lteTimingAdvanceJson.length() > 0)
                resultJson.put("LTE_TIMING_ADVANCE", lteTimingAdvanceJson);
            if (wcdmaRscpJson.length() > 0) resultJson.put("WCDMA_RSCP", wcdmaRscpJson);
            if (nrLevelJson.length() > 0) resultJson.put("NR_LEVEL", nrLevelJson);

        } catch (Exception e) {
            // Any JSON failure yields null instead of a partial template.
            Logger2.logException(e);
            resultJson = null;
        }
        return resultJson != null ? resultJson.toString() : null;
    }

    /**
     * Chooses the output by option: 0 returns the getDebugJson string, 1 a nested map of
     * histograms, 2 the template string, and anything else null. The method is synchronized, so
     * every branch reads the maps with the monitor held, including the debug branch. The return
     * type differs per option, so callers must cast according to the option they passed.
     */
    @Override
    public synchronized Object getData(int option) {
        switch (option) {
            // The debug string, which is null if building it failed.
            case 0:
                return getDebugJson();
            // Returns a nested map instead of JSON: the outer key is subId_<id>, the inner key is
            // the metric name, and the value is that metric's JSON histogram. Only the numeric
            // histograms are filled in.
            case 1: {
                HashMap<String, HashMap<String, JSONObject>> result = new HashMap<>();
                // A failure part way is logged, and the map is returned with the subscriptions
                // completed before it.
                try {
                    for (Integer subId : dataBySubId.keySet()) {
                        SignalStrengthData dataHolder = dataBySubId.get(subId);
                        if (dataHolder == null) continue;

                        // A fresh inner map per subscription. Metrics with no entries get no key,
                        // so a holder whose histograms are all empty maps to an empty inner map.
                        HashMap<String, JSONObject> hm = new HashMap<>();
                        JSONObject ssJson = new JSONObject();
                        JSONObject servStateJson = new JSONObject();
                        JSONObject gsmRssiJson = new JSONObject();
                        JSONObject gsmBerJson = new JSONObject();
                        JSONObject cdmaDbmJson = new JSONObject();
                        JSONObject cdmaEcioJson = new JSONObject();
                        JSONObject lteRsrpJson = new JSONObject();
                        JSONObject lteRsrqJson = new JSONObject();
                        JSONObject lteRssnrJson = new JSONObject();
                        JSONObject lteCqiJson = new JSONObject();
                        JSONObject nrSsSinrJson = new JSONObject();
                        JSONObject nrSsRsrqJson = new JSONObject();
                        JSONObject nrSsRsrpJson = new JSONObject();

                        JSONObject nrCsiSinrJson = new JSONObject();
                        JSONObject nrCsiRsrqJson = new JSONObject();
                        JSONObject nrCsiRsrptJson = new JSONObject();

                        JSONObject tdscdmaRsrpJson = new JSONObject();
                        JSONObject tdscdmaLevelJson = new JSONObject();

                        JSONObject gsmLevelJson = new JSONObject();
                        JSONObject gsmTimingAdvanceJson = new JSONObject();
                        JSONObject evdoSnrJson = new JSONObject();
                        JSONObject cdmaLevelJson = new JSONObject();
                        JSONObject lteRssiJson = new JSONObject();
                        JSONObject lteLevelJson = new JSONObject();
                        JSONObject lteTimingAdvanceJson = new JSONObject();
                        JSONObject wcdmaRscpJson = new JSONObject();
                        JSONObject nrLevelJson = new JSONObject();

                        // Same per-value copy as the JSON outputs: the key is the reading as a
                        // string and the value is its count.
                        for (Integer rssi : dataHolder.gsmRssiCounts.keySet())
                            gsmRssiJson.put(String.valueOf(rssi), dataHolder.gsmRssiCounts.get(rssi));
                        for (Integer ber : dataHolder.gsmBerCounts.keySet())
                            gsmBerJson.put(String.valueOf(ber), dataHolder.gsmBerCounts.get(ber));
                        for (Integer dbm : dataHolder.cdmaDbmCounts.keySet())
                            cdmaDbmJson.put(String.valueOf(dbm), dataHolder.cdmaDbmCounts.get(dbm));
                        for (Integer ecio : dataHolder.cdmaEcioCounts.keySet())
                            cdmaEcioJson.put(String.valueOf(ecio), dataHolder.cdmaEcioCounts.get(ecio));
                        for (Integer rsrp : dataHolder.lteRsrpCounts.keySet())
                            lteRsrpJson.put(String.valueOf(rsrp), dataHolder.lteRsrpCounts.get(rsrp));
                        for (Integer rsrq : dataHolder.lteRsrqCounts.keySet())
                            lteRsrqJson.put(String.valueOf(rsrq), dataHolder.lteRsrqCounts.get(rsrq));
                        for (Integer rssnr : dataHolder.lteRssnrCounts.keySet())
                            lteRssnrJson.put(String.valueOf(rssnr), dataHolder.lteRssnrCounts.get(rssnr));
                        for (Integer cqi : dataHolder.lteCqiCounts.keySet())
                            lteCqiJson.put(String.valueOf(cqi), dataHolder.lteCqiCounts.get(cqi));

                        for (Integer sinr : dataHolder.nrSsSinrCounts.keySet())
                            nrSsSinrJson.put(String.valueOf(sinr), dataHolder.nrSsSinrCounts.get(sinr));
                        for (Integer rsrq : dataHolder.nrSsRsrqCounts.keySet())
                            nrSsRsrqJson.put(String.valueOf(rsrq), dataHolder.nrSsRsrqCounts.get(rsrq));
                        for (Integer rsrp : dataHolder.nrSsRsrpCounts.keySet())
                            nrSsRsrpJson.put(String.valueOf(rsrp), dataHolder.nrSsRsrpCounts.get(rsrp));

                        for (Integer sinr : dataHolder.nrCsiSinrCounts.keySet())
                            nrCsiSinrJson.put(String.valueOf(sinr), dataHolder.nrCsiSinrCounts.get(sinr));
                        for (Integer rsrq : dataHolder.nrCsiRsrqCounts.keySet())
                            nrCsiRsrqJson.put(String.valueOf(rsrq), dataHolder.nrCsiRsrqCounts.get(rsrq));
                        for (Integer rsrp : dataHolder.nrCsiRsrpCounts.keySet())
                            nrCsiRsrptJson.put(String.valueOf(rsrp), dataHolder.nrCsiRsrpCounts.get(rsrp));

                        for (Integer rsrp : dataHolder.tdscdmaRsrpCounts.keySet())
                            tdscdmaRsrpJson.put(String.valueOf(rsrp), dataHolder.tdscdmaRsrpCounts.get(rsrp));
                        for (Integer level : dataHolder.tdscdmaLevelCounts.keySet())
                            tdscdmaLevelJson.put(String.valueOf(level), dataHolder.tdscdmaLevelCounts.get(level));

                        for (Integer level : dataHolder.gsmLevelCounts.keySet())
                            gsmLevelJson.put(String.valueOf(level), dataHolder.gsmLevelCounts.get(level));
                        for (Integer ta : dataHolder.gsmTimingAdvanceCounts.keySet())
                            gsmTimingAdvanceJson.put(String.valueOf(ta), dataHolder.gsmTimingAdvanceCounts.get(ta));
                        for (Integer snr : dataHolder.evdoSnrCounts.keySet())
                            evdoSnrJson.put(String.valueOf(snr), dataHolder.evdoSnrCounts.get(snr));
                        for (Integer level : dataHolder.cdmaLevelCounts.keySet())
                            cdmaLevelJson.put(String.valueOf(level), dataHolder.cdmaLevelCounts.get(level));
                        for (Integer rssi : dataHolder.lteRssiCounts.keySet())
                            lteRssiJson.put(String.valueOf(rssi), dataHolder.lteRssiCounts.get(rssi));
                        for (Integer level : dataHolder.lteLevelCounts.keySet())
                            lteLevelJson.put(String.valueOf(level), dataHolder.lteLevelCounts.get(level));
                        for (Integer ta : dataHolder.lteTimingAdvanceCounts.keySet())
                            lteTimingAdvanceJson.put(String.valueOf(ta), dataHolder.lteTimingAdvanceCounts.get(ta));
                        for (Integer rscp : dataHolder.wcdmaRscpCounts.keySet())
                            wcdmaRscpJson.put(String.valueOf(rscp), dataHolder.wcdmaRscpCounts.get(rscp));
                        for (Integer level : dataHolder.nrLevelCounts.keySet())
                            nrLevelJson.put(String.valueOf(level), dataHolder.nrLevelCounts.get(level));

                        // The key names match appendJsonResult's, so consumers can use one set of
                        // names for both outputs.
                        if (ssJson.length() > 0) hm.put("SignalStrengthList", ssJson);
                        if (gsmRssiJson.length() > 0) hm.put("GSM_RSSIList", gsmRssiJson);
                        if (gsmBerJson.length() > 0) hm.put("GSM_BERList", gsmBerJson);
                        if (cdmaDbmJson.length() > 0) hm.put("CDMA_dBmList", cdmaDbmJson);
                        if (cdmaEcioJson.length() > 0) hm.put("CDMA_ECIOList", cdmaEcioJson);
                        if (lteRsrpJson.length() > 0) hm.put("LTE_RSRPList", lteRsrpJson);
                        if (lteRsrqJson.length() > 0) hm.put("LTE_RSRQList", lteRsrqJson);
                        if (lteRssnrJson.length() > 0) hm.put("LTE_RSSNRList", lteRssnrJson);
                        if (lteCqiJson.length() > 0) hm.put("LTE_CQIList", lteCqiJson);

                        if (nrSsSinrJson.length() > 0) hm.put("NR_SS_SINR", nrSsSinrJson);
                        if (nrSsRsrqJson.length() > 0) hm.put("NR_SS_RSRQ", nrSsRsrqJson);
                        if (nrSsRsrpJson.length() > 0) hm.put("NR_SS_RSRP", nrSsRsrpJson);

                        if (nrCsiSinrJson.length() > 0) hm.put("NR_CSI_SINR", nrCsiSinrJson);
                        if (nrCsiRsrqJson.length() > 0) hm.put("NR_CSI_RSRQ", nrCsiRsrqJson);
                        if (nrCsiRsrptJson.length() > 0) hm.put("NR_CSI_RSRP", nrCsiRsrptJson);

                        if (tdscdmaRsrpJson.length() > 0) hm.put("TDSCDMA_RSRP", tdscdmaRsrpJson);
                        if (tdscdmaLevelJson.length() > 0) hm.put("TDSCDMA_LEVEL", tdscdmaLevelJson);

                        if (gsmLevelJson.length() > 0) hm.put("GSM_LEVEL", gsmLevelJson);
                        if (gsmTimingAdvanceJson.length() > 0)
                            hm.put("GSM_TIMING_ADVANCE", gsmTimingAdvanceJson);

                        if (evdoSnrJson.length() > 0) hm.put("EVDO_SNR", evdoSnrJson);
                        if (cdmaLevelJson.length() > 0) hm.put("CDMA_LEVEL", cdmaLevelJson);
                        if (lteRssiJson.length() > 0) hm.put("LTE_RSSI", lteRssiJson);
                        if (lteLevelJson.length() > 0) hm.put("LTE_LEVEL", lteLevelJson);
                        if (lteTimingAdvanceJson.length() > 0)
                            hm.put("LTE_TIMING_ADVANCE", lteTimingAdvanceJson);
                        if (wcdmaRscpJson.length() > 0) hm.put("WCDMA_RSCP", wcdmaRscpJson);
                        if (nrLevelJson.length() > 0) hm.put("NR_LEVEL", nrLevelJson);

                        // Put only after all metrics are built, so a subscription appears only
                        // when its whole inner map was completed.
                        result.put("subId_" + subId.toString(), hm);
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                }

                return result;
            }
            // The template needs no module data, but the lock is held anyway because the whole
            // method is synchronized.
            case 2:
                return getTemplateJson();
        }
        // Reached for any option other than 0, 1 and 2.
        return null;
    }
}
