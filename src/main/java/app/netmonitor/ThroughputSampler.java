/*
 * Measures the receive and transmit rates of the TrafficMonitor owner every 200 ms until
 * interrupted. While owner.mobileSampling is set, it appends each non-negative rate, rounded to
 * two decimals, to the owner's mobile sample lists under the owner's lock.
 */
package app.netmonitor;

import app.geofence.NetworkUtils;
import logging.Logger2;

public class ThroughputSampler implements Runnable {
  public final TrafficMonitor owner;

  public ThroughputSampler(TrafficMonitor owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    try {
      // An interrupt during the sleep ends the loop through the catch below, which logs it like
      // any other error.
      while (!Thread.interrupted()) {
        long startTime = System.currentTimeMillis();
        double startRx = TrafficMonitor.totalRxMegabytes(owner);
        double startTx = TrafficMonitor.totalTxMegabytes(owner);
        Thread.sleep(200);
        long duration = System.currentTimeMillis() - startTime;
        // Converts megabytes to megabits per second over the real elapsed time, e.g. 0.1 MB in 200
        // ms gives 0.1 × 8 / 0.2 = 4 Mbit/s; negative rates are skipped below.
        double rxMbitPerSecond = (TrafficMonitor.totalRxMegabytes(owner) - startRx) * 8.0 / (duration / 1000.0);
        double txMbitPerSecond = (TrafficMonitor.totalTxMegabytes(owner) - startTx) * 8.0 / (duration / 1000.0);
        synchronized (owner) {
          if (owner.mobileSampling) {
            if (rxMbitPerSecond >= 0) {
              owner.mobileRxSamples.add(NetworkUtils.roundDouble(rxMbitPerSecond, 2));
            }
            if (txMbitPerSecond >= 0) {
              owner.mobileTxSamples.add(NetworkUtils.roundDouble(txMbitPerSecond, 2));
            }
          }
        }
      }
    } catch (Exception e) {
      Logger2.error(e);
    }
  }
}
