/*
 * Holds one process-wide monitor for network throughput. It keeps sample lists for all traffic and
 * for mobile traffic, the latest speed values, and baseline byte counters read from Android's
 * TrafficStats. The drain methods copy and clear a list under the object lock, so a consumer
 * receives each sample once, and average reduces a drained list to one value. isSlowConnection
 * classifies a speed against a radio technology name. snapshotBaseline must run before
 * currentDeltas, or the deltas are measured from zero.
 */
package app.netmonitor;

import android.content.Context;
import android.location.Location;
import android.net.TrafficStats;

import java.util.ArrayList;
import java.util.List;

import app.geofence.GeofenceConfig;
import logging.Logger2;

public class TrafficMonitor {

    public Thread sampleThread = null;
    public Thread monitorThread = null;

    public GeofenceConfig listener = null;

    public Context context = null;

    public Location location = null;

    public volatile double downloadSpeed = -1;
    public volatile double uploadSpeed = -1;

    /**
     * volatile makes a reassigned list visible across threads but does not guard its contents;
     * reset and the drain methods lock the monitor while they touch them.
     */
    public volatile List<Double> rxSamples = new ArrayList<>();
    public volatile List<Double> txSamples = new ArrayList<>();
    public volatile boolean collecting = false;

    public volatile List<Double> mobileRxSamples = new ArrayList<>();
    public volatile List<Double> mobileTxSamples = new ArrayList<>();
    public volatile boolean mobileSampling = false;

    // Baseline snapshots for delta measurement
    public long baseTotalRx = 0; public long baseTotalTx = 0;
    public long baseMobileRx = 0; public long baseMobileTx = 0;


    public static TrafficMonitor instance = null;

    public static TrafficMonitor getInstance() {
        if (instance == null) {
            synchronized (TrafficMonitor.class) {
                if (instance == null) {
                    instance = new TrafficMonitor();
                }
            }
        }
        return instance;
    }

    public static double totalRxMegabytes(TrafficMonitor monitor) {
        // TrafficStats counts bytes since boot and reports UNSUPPORTED when the device lacks the
        // counter; dividing by 1,000,000 gives decimal megabytes, so 2,500,000 bytes gives 2.5.
        return (double) TrafficStats.getTotalRxBytes() / 1000000.0;
    }

    public static double totalTxMegabytes(TrafficMonitor monitor) {
        return (double) TrafficStats.getTotalTxBytes() / 1000000.0;
    }

    public boolean isSlowConnection(double downSpeed, String networkType) {

        // Example: 0.1 on EDGE fails the first test, but 0.1 < 0.384 still makes it slow, while
        // 0.5 on any type returns false. Short-circuiting means a null networkType throws
        // NullPointerException only when downSpeed is below 0.128.
        if ((downSpeed < 0.064 && (networkType.contentEquals("GPRS")
                || networkType.contentEquals("EDGE")
                || networkType.contentEquals("CDMA")
                || networkType.contentEquals("1xRTT")
                || networkType.contentEquals("IDEN")
                || networkType.contentEquals("GSM")))) {
            return true;
        } else {
            return (downSpeed < 0.128 && (networkType.contentEquals("UMTS")
                    || networkType.contentEquals("EVDO_0")
                    || networkType.contentEquals("EVDO_A")
                    || networkType.contentEquals("HSUPA")
                    || networkType.contentEquals("HSDPA")
                    || networkType.contentEquals("EVDO_B")
                    || networkType.contentEquals("EHRPD")
                    || networkType.contentEquals("HSPAP")
                    || networkType.contentEquals("HSPA")
                    || networkType.contentEquals("TD_SCDMA"))) || (downSpeed < 0.384);
        }
    }

    /**
     * Clears only the overall lists; the mobile lists, speeds and baselines keep their values.
     */
    public synchronized void reset() {
        collecting = false;
        rxSamples.clear();
        txSamples.clear();
    }

    public synchronized List<Double> drainRxSamples() {
        // Copying before clearing gives the caller a list that later samples cannot change.
        List<Double> samples = new ArrayList<>(rxSamples);
        rxSamples.clear();
        return samples;
    }

    public synchronized List<Double> drainTxSamples() {
        List<Double> samples = new ArrayList<>(txSamples);
        txSamples.clear();
        return samples;
    }

    public synchronized List<Double> drainMobileRxSamples() {
        List<Double> samples = new ArrayList<>(mobileRxSamples);
        mobileRxSamples.clear();
        return samples;
    }

    public synchronized List<Double> drainMobileTxSamples() {
        List<Double> samples = new ArrayList<>(mobileTxSamples);
        mobileTxSamples.clear();
        return samples;
    }

    public static double average(TrafficMonitor monitor, List<Double> list) {
        // An empty list gives 0 rather than NaN from 0/0, and a negative mean is clamped to 0: [3,
        // -1] averages 1, while [-4, 2] gives 0.
        if (list.isEmpty()) return 0;
        double sum = 0;
        for (double val : list) sum += val;
        double avg = sum / list.size();
        return avg >= 0 ? avg : 0;
    }

    /** Capture baseline counters for delta measurement */
    public void snapshotBaseline() {
        // A failure part way through leaves the fields already read updated and the rest
        // unchanged; the exception is logged, not rethrown.
        try {
            baseTotalRx = android.net.TrafficStats.getTotalRxBytes();
            baseTotalTx = android.net.TrafficStats.getTotalTxBytes();
            baseMobileRx = android.net.TrafficStats.getMobileRxBytes();
            baseMobileTx = android.net.TrafficStats.getMobileTxBytes();
        } catch (Exception e) { Logger2.logException(e); }
    }

    /** Return current deltas as Long array: [rxDelta, txDelta, mobileRxDelta, mobileTxDelta] */
    public Long[] currentDeltas() {
        // Each delta is the bytes counted since snapshotBaseline; with no earlier snapshot the
        // baselines are 0, so the values are totals since boot.
        return new Long[] {
            android.net.TrafficStats.getTotalRxBytes() - baseTotalRx,
            android.net.TrafficStats.getTotalTxBytes() - baseTotalTx,
            android.net.TrafficStats.getMobileRxBytes() - baseMobileRx,
            android.net.TrafficStats.getMobileTxBytes() - baseMobileTx,
        };
    }

}
