/*
 * Measures the receive and transmit rates of the TrafficMonitor owner every 200 ms on its own
 * thread until interrupted. While owner.collecting is set, each raw rate is appended to the
 * owner's sample lists under the owner's lock. Each rate is also smoothed into a five-sample
 * moving average. Averages are collected as stable samples, and once five of them agree, their
 * mean is published as downloadSpeed or uploadSpeed; otherwise -1 marks that there is no estimate.
 */
package app.netmonitor;

import android.telephony.TelephonyManager;

import sdk.passive.SubscriptionManager;
import com.bradania.android.sdk.Services.PassiveMeasurementsService;
import app.geofence.ConfigUtils;
import app.geofence.NetworkUtils;
import logging.Logger2;

import java.util.ArrayList;

public class MeasurementLoop implements Runnable {
  public final TrafficMonitor owner;

  public MeasurementLoop(TrafficMonitor owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    try {
      // Remembered so that each pass can tell whether the service's stopping flag changed since
      // the previous pass.
      boolean currentStopping = PassiveMeasurementsService.isStopping;
      try {
        // A config failure is only logged; measuring continues and owner.listener keeps its
        // previous value.
        owner.listener = ConfigUtils.getConfigDefault(owner.context, owner.location,
                NetworkUtils.getCallerLocation()
        );
      } catch (Exception e) {
        Logger2.error(e);
      }

      SubscriptionManager.getInstance().getTelephonyManager(owner.context);

      ArrayList<Double> rxSamplesForAvg = new ArrayList<>();
      ArrayList<Double> txSamplesForAvg = new ArrayList<>();
      ArrayList<Double> rxValidSamples = new ArrayList<>();
      ArrayList<Double> txValidSamples = new ArrayList<>();

      TelephonyManager tm = SubscriptionManager.getInstance().getTelephonyManager(owner.context);
      while (!Thread.interrupted()) {
        String networkType = NetworkUtils.getNetworkType(owner.context, tm);
        long startTime = System.currentTimeMillis();
        double startRx = TrafficMonitor.totalRxMegabytes(owner);
        double startTx = TrafficMonitor.totalTxMegabytes(owner);
        Thread.sleep(200);
        long duration = System.currentTimeMillis() - startTime;
        // Converts megabytes to megabits per second over the measured span, e.g. 0.05 MB in 200 ms
        // gives 0.05 × 8 / 0.2 = 2 Mbit/s. Dividing by the real elapsed time keeps the rate
        // correct when the sleep overruns.
        double rxMbitPerSecond = (TrafficMonitor.totalRxMegabytes(owner) - startRx) * 8.0 / (duration / 1000.0);
        double txMbitPerSecond = (TrafficMonitor.totalTxMegabytes(owner) - startTx) * 8.0 / (duration / 1000.0);
        synchronized (owner) {
          if (owner.collecting) {
            owner.rxSamples.add(rxMbitPerSecond);
            owner.txSamples.add(txMbitPerSecond);
          }
        }
        // Start over with the stable samples when the service's stopping state changed
        if (currentStopping != PassiveMeasurementsService.isStopping) {
          rxValidSamples.clear();
          txValidSamples.clear();
        }

        rxSamplesForAvg.add(rxMbitPerSecond);
        // Keeps only the five most recent rates, so rxAvg is a moving average over about one
        // second.
        if (rxSamplesForAvg.size() > 5) {
          rxSamplesForAvg.remove(0);
        }
        double rxAvg = TrafficMonitor.average(owner, rxSamplesForAvg);
        if (!rxValidSamples.isEmpty()) {
          double rxValidAvg = TrafficMonitor.average(owner, rxValidSamples);
          // The new average is compared with the stable mean before it is added. For example, a
          // stable mean of 10 and an rxAvg of 14 give 0.4 > 0.3, so the stable set restarts and
          // downloadSpeed falls back to -1.
          double rxVariation = Math.abs(rxAvg - rxValidAvg) / rxValidAvg;
          if (rxVariation > 0.3) {
            rxValidSamples.clear();
          }
          if (rxValidSamples.size() >= 5) {
            owner.downloadSpeed = TrafficMonitor.average(owner, rxValidSamples);
          }
          if (rxValidSamples.size() < 5) {
            owner.downloadSpeed = -1;
          }
        }
        // Averages for which isSlowConnection returns true for this network type never enter the
        // stable set.
        if (!owner.isSlowConnection(rxAvg, networkType)) {
          rxValidSamples.add(rxAvg);
        }

        txSamplesForAvg.add(txMbitPerSecond);
        if (txSamplesForAvg.size() > 5) {
          txSamplesForAvg.remove(0);
        }
        double txAvg = TrafficMonitor.average(owner, txSamplesForAvg);
        // Same rule as for receive: drift over 30% clears the set, five or more stable samples
        // publish uploadSpeed, and fewer publish -1.
        if (!txValidSamples.isEmpty()) {
          double txValidAvg = TrafficMonitor.average(owner, txValidSamples);
          double txVariation = Math.abs(txAvg - txValidAvg) / txValidAvg;
          if (txVariation > 0.3) {
            txValidSamples.clear();
          }
          if (txValidSamples.size() >= 5) {
            owner.uploadSpeed = TrafficMonitor.average(owner, txValidSamples);
          }
          if (txValidSamples.size() < 5) {
            owner.uploadSpeed = -1;
          }
        }
        if (!owner.isSlowConnection(txAvg, networkType)) {
          txValidSamples.add(txAvg);
        }

        currentStopping = PassiveMeasurementsService.isStopping;
      }
    } catch (InterruptedException e) {
      // closed
    } catch (Exception e) {
      Logger2.error(e);
    }
    // Whether the loop ends by interrupt or by an error, both speeds are reset to -1 so that no
    // stale estimate remains.
    owner.downloadSpeed = -1.0;
    owner.uploadSpeed = -1.0;
  }
}
