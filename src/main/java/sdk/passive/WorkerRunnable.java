/*
 * Runs the worker loop that MainHandlerThread starts. Each pass compares the live subscription
 * states with refreshed cached copies and saves a sample when they differ or the subscription set
 * changes. It then copies the refreshed values back and starts every module with the current
 * states. The loop repeats about once a second until the thread is interrupted.
 */
package sdk.passive;

import app.diagnostics.ProbeDiagnostics;

import app.geofence.NetworkUtils;

import app.netmonitor.TrafficMonitor;

import app.telephony.PhoneState;

import logging.Logger2;

public class WorkerRunnable implements Runnable {

    /**
     * Shared with the handler thread: the worker reads owner.saving and owner.location and calls
     * owner.save() directly, so a state-change save runs on this thread.
     */
    public final MainHandlerThread owner;

    public WorkerRunnable(MainHandlerThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Starts the first sample window together with the worker, so the first sample counts
            // traffic only from this moment.
            TrafficMonitor.getInstance().snapshotBaseline();
            owner.lastSaveTimestamp = System.currentTimeMillis();
            // Thread.interrupted() clears the flag on each check. That is why stopWorkerThread()
            // keeps interrupting until the thread has ended.
            while(!Thread.interrupted()) {
                boolean change = false;

                // Do not run on saving
                if (owner.saving) {
                    Thread.sleep(50);
                    continue;
                }

                // The cached copy is refreshed from the device and compared with the live entry,
                // which still holds the previous pass's values.
                for (PhoneState pState : MainHandlerThread.subscriptionStates) {
                    if (!MainHandlerThread.subscriptionStateCache.containsKey(pState.subscriptionId)) {
                        MainHandlerThread.subscriptionStateCache.put(pState.subscriptionId, new PhoneState(pState));
                    }
                    final PhoneState comparePState = MainHandlerThread.subscriptionStateCache.get(pState.subscriptionId);
                    comparePState.refresh(owner.context);
                    // If the subscription set changed, the list and cache are rebuilt. The loop
                    // still iterates the old list, but it leaves it at once, because change forces
                    // a save and a break.
                    if (SubscriptionManager.getInstance().checkChanges(MainHandlerThread.subscriptionStates)) {
                        change = true;
                        owner.reloadSubscriptions();
                    }
                    if (change || PhoneState.sendStateChange(owner.context, pState, comparePState)) {
                        change = true;
                        // pmCollector is given the refreshed state first, so the save that follows
                        // 50 ms later includes the handover data. At most one save happens per
                        // pass.
                        owner.pmCollector.start(owner.location, comparePState);
                        Thread.sleep(50);
                        owner.save();
                        break;
                    }
                }

                // Copies each refreshed cache entry into the live list, so the next pass compares
                // against the latest values. Entries missing from the cache are only logged.
                for (PhoneState pState : MainHandlerThread.subscriptionStates) {
                    String msg;
                    if(MainHandlerThread.subscriptionStateCache.get(pState.subscriptionId) == null) {
                        msg = "MainHandlerThread::startWorkerThread():tempPState == null | subId: " + pState.subscriptionId;
                    } else {
                        pState.copyFrom(MainHandlerThread.subscriptionStateCache.get(pState.subscriptionId));
                        msg = pState.toString();
                    }
                    Logger2.info(msg);
                }

                // pass PHONE state to appropriate modules
                for (Module m : owner.measurements) {
                    // Every module gets the same location and a snapshot array of the current
                    // states; pmCollector is started here too, as a member of measurements.
                    m.start(owner.location, MainHandlerThread.subscriptionStates.toArray(new PhoneState[0]));
                }

                // Debug samples are broadcast on every pass only in test apps or one specific host
                // package.
                if (NetworkUtils.isTestApp(owner.context) || ProbeDiagnostics.getAppPackageName(owner.context).contentEquals("com.bradania.drivetests")) {
                    MainHandlerThread.sendDebugSample(owner);
                }

                // An interrupt during this sleep, or during the 50 ms waits, ends the loop through
                // the InterruptedException catch below; any other Exception is logged and also
                // ends the worker.
                Thread.sleep(1000);
            }
        } catch (InterruptedException ignored) {
        } catch (Exception exc) {
            Logger2.error(exc);
        }
    }
}
