/*
 * Runs a bound Android service that gathers passive measurements while clients talk to it through
 * a Messenger. onCreate records the service start and an active-time lap, loads sampling settings
 * and starts a worker thread. Clients send register, unregister, ping, force-save and living-time
 * messages to IncomingHandler. startPassiveLocationUpdates2 feeds each new location to
 * passiveHandlerThread and starts a WifiLocationTask, and checkLocation2 seeds it from a stored
 * Wi-Fi fix or a one-time request. finishService2 tears down threads, receivers and clients, then
 * calls onDestroy, which saves the active time and kills the process. The static clients list and
 * collection end times are shared across instances.
 */
package com.bradania.android.sdk.Services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import callbacks.ServiceLocationCallback;

import app.netmonitor.ActiveTimeCounter;
import app.netmonitor.CrashHandler;

import location2.LocationCallback;
import location2.LocationProvider;

import location.LocationHelpers;

import logging.Logger2;

import app.telemetry.SimpleLocation;

import java.util.ArrayList;

import tasks.WifiLocationTask;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

import org.json.JSONObject;

import sdk.passive.MainHandlerThread;
import sdk.passive.PMMode;
import sdk.passive.PMModeHelper;

import app.geofence.LocationUtils;
import app.geofence.NetworkUtils;
import app.geofence.PreferencesManager;
import app.geofence.ProgressReporter;

import workers.WorkerTask;

public class PassiveMeasurementsService extends Service {

    public static Long requestTimeout = 60L;
    public static Integer retryCount = 10;

    public static volatile boolean isStopping = false;
    public static volatile boolean isRunning = false;
    public static volatile boolean isActiveWifiSpeedTest = false;

    /**
     * Both end times stay null until a living-time message sets them; isMaxCollectionTimeReached
     * treats a null as not reached, leaving the time check false.
     */
    public static Long defaultCollectionEndTime = null;
    /**
     * isMaxCollectionTimeReached picks this end time instead of the default one while the device
     * reports charging; the living-time message always sets both to the same value.
     */
    public static Long customCollectionEndTime = null;
    /**
     * When true, a null location from the periodic listener asks passiveHandlerThread to restart
     * with argument 1 instead of being dropped.
     */
    public static boolean retryOnNullLocation = true;

    /**
     * Set in onCreate, and the base for living-time end times: a start of 1,000,000 ms plus a
     * living time of 3,600,000 ms gives an end of 4,600,000 ms.
     */
    public long serviceStartTime;

    /**
     * Loaded from PreferencesManager in onCreate.
     */
    public int sampleCount;
    public long sampleInterval;

    public long locationUpdateIntervalMs = 10000L;

    /**
     * Reply Messengers of registered clients. Register adds one, unregister removes one, and
     * finishService2 clears the list; being static, it outlives any single service instance.
     */
    public static ArrayList<Messenger> clients = new ArrayList<>();
    /**
     * onBind hands out this Messenger's binder, so every client message lands in IncomingHandler
     * on the thread that built the service.
     */
    public Messenger messenger = new Messenger(new IncomingHandler());

    public Thread counterThread = null;
    public Thread wifiLocationThread = null;
    public Thread killThread = null;
    public MainHandlerThread passiveHandlerThread = null;

    public LocationProvider locationProvider = null;
    public LocationCallback locationListener = null;
    public boolean isPassiveUpdatesStarted = false;

    public BroadcastReceiver stateReceiver = null, powerReceiver = null;

    public int counter;
    /**
     * Built in the constructor with no Looper argument, so it posts to the constructing thread's
     * looper.
     */
    public Handler mainHandler;

    public PassiveMeasurementsService() {
        new Gson();
        counter = 0;
        mainHandler = new Handler();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        serviceStartTime = System.currentTimeMillis();

        // Replaces the default uncaught-exception handler for every thread in the process,
        // including the worker and location threads started later.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext()));

        getApplicationContext();
        Logger2.log("PassiveMeasurementsService::onCreate()");

        // Starts the active-time lap that onDestroy closes and adds to the saved total.
        ActiveTimeCounter.getInstance().mStartTimes.put("F_PM_TOTAL_ACTIVE_TIME", System.currentTimeMillis());

        sampleCount = PreferencesManager.getInstance(getApplicationContext()).getSampleCount();
        sampleInterval = PreferencesManager.getInstance(getApplicationContext()).getSampleInterval();

        // The worker runs on its own thread so onCreate returns without waiting for it.
        new Thread(new WorkerTask(this, 4)).start();
    }

    /**
     * Returns true if the mode helper reports the limit reached, and also sends a progress report
     * in that case. Otherwise it returns whether now is past the end time for the charging state,
     * where a null or false charging state uses the default end time. For example, an end of 5,000
     * ms checked at 6,000 ms gives true. Any exception is logged and the time result computed so
     * far is returned.
     */
    public final boolean isMaxCollectionTimeReached() {
        boolean isTimeReached = false;
        try{
            Boolean isCharging = NetworkUtils.isCharging2(getApplicationContext());
            Long collectionEndTime = isCharging != null && isCharging ? customCollectionEndTime
                    : defaultCollectionEndTime;
            if (collectionEndTime != null && System.currentTimeMillis() > collectionEndTime) {
                isTimeReached = true;
            }

            // The mode is refreshed on every call, so its flag can end collection even when no end
            // time was ever set.
            PMMode currentPMMode = PMModeHelper.getInstance().refreshMode(getApplicationContext());
            final boolean reachMaxCollectionTime = currentPMMode.reachMaxCollectionTime;

            if (reachMaxCollectionTime) {
                Logger2.log("!!! PassiveMeasurementsService::startCounterThread: reachMaxCollectionTime == true");
                ProgressReporter.getInstance()
                        .report(
                                getApplicationContext(),
                                ProgressReporter.ProgressStep.PASSIVE_SERVICE_REACH_MAX_COLLECTION_TIME,
                                null
                        );
                return true;
            }

        }catch (Exception e){
            Logger2.logException(e);
        }
        return isTimeReached;
    }

    @Override
    public void onDestroy() {

        // Adds the time since the last lap start to the saved total and starts a new lap
        ActiveTimeCounter activeTimeCounter = ActiveTimeCounter.getInstance();
        Context context = getApplicationContext();
        // Locking the shared counter keeps another lap save on the same instance from reading or
        // writing the stored total at the same time.
        synchronized (activeTimeCounter) {
            try {
                long now = System.currentTimeMillis();
                if (context != null) {
                    if (activeTimeCounter.mStartTimes.containsKey("F_PM_TOTAL_ACTIVE_TIME")
                            && activeTimeCounter.mStartTimes.get("F_PM_TOTAL_ACTIVE_TIME") != null) {
                        long lapStart = activeTimeCounter.mStartTimes.get("F_PM_TOTAL_ACTIVE_TIME").longValue();
                        JSONObject savedTimes = activeTimeCounter.loadStoredState(context);
                        long savedTime = 0L;
                        // A missing key leaves the saved total at 0, and an unreadable value is
                        // logged and also counts as 0.
                        if (savedTimes.has("F_PM_TOTAL_ACTIVE_TIME")) {
                            try {
                                savedTime = savedTimes.getLong("F_PM_TOTAL_ACTIVE_TIME");
                            } catch (Exception e) {
                                Logger2.logException(e);
                            }
                        }
                        // Example: a lap started at 10,000 ms, now 70,000 ms and a saved 120,000
                        // ms give a total of 180,000 ms.
                        long totalTime = now - lapStart + savedTime;
                        try {
                            savedTimes.put("F_PM_TOTAL_ACTIVE_TIME", totalTime);
                        } catch (Exception e) {
                            Logger2.logException(e);
                        }
                        activeTimeCounter.saveState(context, savedTimes.toString());
                        // Restarting the lap at now stops a later save from counting the same span
                        // twice.
                        activeTimeCounter.mStartTimes.put("F_PM_TOTAL_ACTIVE_TIME", System.currentTimeMillis());
                    } else {
                        Logger2.log("@ TimerHelper::saveLap: map != key name");
                    }
                } else {
                    Logger2.log("@ TimerHelper::saveLap: context == null || name == null");
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }

        try {
            ProgressReporter.getInstance().report(getApplicationContext(), ProgressReporter.ProgressStep.PASSIVE_SERVICE_ON_DESTROY, null);
            Logger2.log("@@@ PassiveMeasurementsService::onDestroy(): KILL PROCESS");
            // Killing its own pid ends the whole process, so the lap save and progress report
            // above must come first.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            Logger2.logException(e);
        }

        super.onDestroy();
    }

    /**
     * Asks the handler thread to handle message 2, then blocks the caller for 3 seconds before
     * finishService2 quits that thread, giving it time to act on the message.
     */
    public final void killService() {

        Logger2.log("!!! PassiveService timeout. KILL SERVICE!");

        try {
            if (passiveHandlerThread != null) {
                Message msgToExit = new Message();
                msgToExit.what = 2;
                passiveHandlerThread.handler.sendMessage(msgToExit);
                Thread.sleep(3000);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }

        finishService2();
    }

    /**
     * Does nothing while an earlier Wi-Fi location thread is still alive; any state other than
     * TERMINATED, including a thread not yet started, counts as alive. Otherwise a background
     * thread passes a stored Wi-Fi location to the listener. Without a stored fix, it requests a
     * one-time location only when the mode allows aggressive requests, and does nothing if it
     * doesn't.
     */
    public final void checkLocation2() {

        PMModeHelper pmModeHelper = PMModeHelper.getInstance();
        // The mode is read on the caller's thread before the background thread starts and is
        // captured as final for it.
        final PMMode currentPMMode = pmModeHelper.refreshMode(getApplicationContext());

        if (wifiLocationThread != null && wifiLocationThread.getState() != Thread.State.TERMINATED) {
            Logger2.log("PassiveMeasurementsService::checkLocation() -> something happens. No need Wifi location");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                Location lastStoredWifiLocation = LocationUtils.getStoredWifiLocation(getApplicationContext());

                if (lastStoredWifiLocation != null) {
                    Logger2.log("PassiveMeasurementsService::checkLocation() -> USE WIFI LOCATION FROM DB");
                    Logger2.log("@ PassiveMeasurementsService: PMServ_db_location_3");

                    // A null listener means location updates were never started, and the stored
                    // fix is then dropped.
                    if (locationListener != null) {
                        // call locationListener.onNewLocation(), to run handler
                        locationListener.onNewLocation(lastStoredWifiLocation);
                    }
                } else {
                    if (currentPMMode.aggressiveLocationRequest) {

                        ProgressReporter.getInstance().report(
                                getApplicationContext(),
                                ProgressReporter.ProgressStep.PASSIVE_SERVICE_FORCE_REQUEST_LOCATION,
                                null
                        );

                        Logger2.log("PassiveMeasurementsService::checkLocation(): active location START");
                        requestLocation();
                    }
                }
            }
        }).start();
    }

    /**
     * Registers the periodic listener before calling checkLocation2, because the stored-location
     * path in checkLocation2 delivers through locationListener. passiveHandlerThread must be set
     * before any location arrives, since the listener dereferences it without a check.
     */
    public final void startPassiveLocationUpdates2() {

        locationProvider = LocationHelpers.getLocationProvider(getApplicationContext(), "SC_PASSIVE");

        locationListener = new LocationCallback() {
            @Override
            public void onNewLocation(Location location) {

                if (location != null) {

                    Bundle state = new Bundle();
                    state.putString("state", "PMS_NL");
                    NetworkUtils.sendStateBroadcast(getApplicationContext(), state);

                    // The handler thread gets the location first, then a restart request and an
                    // empty message 0.
                    passiveHandlerThread.location = location;
                    passiveHandlerThread.requestRestart(2);
                    passiveHandlerThread.handler.sendEmptyMessage(0);

                    // Any earlier Wi-Fi task is interrupted so only the newest location drives one
                    // running task.
                    if (wifiLocationThread != null) {
                        wifiLocationThread.interrupt();
                    }

                    wifiLocationThread = new Thread(new WifiLocationTask(PassiveMeasurementsService.this, 1));

                    try {
                        wifiLocationThread.start();
                    } catch (Exception e) {
                        Logger2.logException(e);
                        // Clearing the field on a failed start keeps checkLocation2 from treating
                        // a dead thread as busy.
                        if (wifiLocationThread != null) {
                            wifiLocationThread.interrupt();
                            wifiLocationThread = null;
                        }
                    }
                } else {
                    if (retryOnNullLocation) {
                        passiveHandlerThread.requestRestart(1);
                    }
                }
            }

            @Override
            public void onFailed2(String message) {
                Logger2.log("@ PassiveMeasurementsService::startPassiveLocationUpdates():onFailed: " + message);
            }
        };

        // Passes a literal 10,000 ms interval, not locationUpdateIntervalMs.
        locationProvider.requestPeriodicLocation2(10000L, locationListener);

        isPassiveUpdatesStarted = true;

        // Seeds a location right away instead of waiting for the first periodic update.
        checkLocation2();
    }

    /**
     * Stops location updates before quitting the handler thread, so fewer callbacks reach a thread
     * that is shutting down, then interrupts and clears each worker thread. Each receiver is
     * unregistered in its own try, so a failure on one still lets the other and the client list be
     * cleared. It ends with stopSelf and a direct onDestroy call, and onDestroy kills the process.
     */
    public final void finishService2() {
        try {
            Logger2.log("@@@ PassiveMeasurementsService::finishService()");

            if (locationProvider != null) {
                locationProvider.stopLocationUpdates2();
            }

            if (passiveHandlerThread != null) {
                passiveHandlerThread.quit();
            }

            if (locationProvider != null) {
                locationProvider.stopLocationUpdates2();
            }

            if (killThread != null) {
                killThread.interrupt();
                killThread = null;
            }

            if (counterThread != null) {
                counterThread.interrupt();
                counterThread = null;
            }

            if (wifiLocationThread != null) {
                wifiLocationThread.interrupt();
                wifiLocationThread = null;
            }

            try {
                if (stateReceiver != null) {
                    unregisterReceiver(stateReceiver);
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }

            try {
                if (powerReceiver != null) {
                    unregisterReceiver(powerReceiver);
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }

            clients.clear();
        } catch (Exception e) {
            Logger2.logException(e);
        }

        try {
            stopSelf();
            onDestroy();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * Low memory ends the service through the same full teardown.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger2.log("@@@ PassiveMeasurementsService::onLowMemory()");
        finishService2();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Asks for a single asynchronous location fix; the result goes to a ServiceLocationCallback
     * that holds this service.
     */
    private void requestLocation() {
        Logger2.log("PassiveMeasurementsService::requestLocation()");

        LocationUtils.requestAsyncOneTimeLocation2(
                getApplicationContext(), new ServiceLocationCallback(this));
    }

    /**
     * Removing the app's task also runs the full teardown, ending the process.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        finishService2();
    }

    /**
     * Dispatches client messages on the service's main looper by their what code. Codes it doesn't
     * handle go to the default Handler behaviour.
     */
    public class IncomingHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    try {

                        // msg.obj must be a Bundle; a null or other object throws here, and the
                        // outer catch logs it and skips the rest of registration.
                        String customerTag = ((Bundle) msg.obj).getString("customerTag");
                        String customerID = ((Bundle) msg.obj).getString("customerID");
                        String uniqueID = ((Bundle) msg.obj).getString("uniqueID");
                        String locationStr = ((Bundle) msg.obj).getString("locationStr");

                        Logger2.log("IncomingHandler::MSG_REGISTER_CLIENT: customerTag -> " + customerTag);
                        Logger2.log("IncomingHandler::MSG_REGISTER_CLIENT: customerID -> " + customerID);
                        Logger2.log("IncomingHandler::MSG_REGISTER_CLIENT: uniqueID -> " + uniqueID);
                        Logger2.log("IncomingHandler::MSG_REGISTER_CLIENT: locationStr -> " + locationStr);

                        // Customer details are copied only if the handler thread already exists;
                        // otherwise they are not kept.
                        if (passiveHandlerThread != null) {
                            passiveHandlerThread.uniqueId = uniqueID;
                            passiveHandlerThread.customerTag = customerTag;
                            passiveHandlerThread.customerId = customerID;
                        }

                        if (locationStr != null && !locationStr.isEmpty()) {
                            Location location = null;

                            try {
                                // A JSON string that Gson cannot parse, or that converts to no
                                // Location, is logged, and nothing is passed on.
                                Object simpleLocationTmp = (new Gson()).fromJson(locationStr, SimpleLocation.class);
                                SimpleLocation simpleLocation = (SimpleLocation) Primitives.wrap(SimpleLocation.class).cast(simpleLocationTmp);
                                location = simpleLocation.toLocation();
                            } catch (Exception e) {
                                Logger2.logException(e);
                            }

                            if (location != null) {
                                if (locationListener != null) {
                                    locationListener.onNewLocation(location);
                                    Logger2.log("IncomingHandler::MSG_REGISTER_CLIENT: Valid locationListener");
                                } else {
                                    Logger2.log("@ IncomingHandler::MSG_REGISTER_CLIENT: INVALID locationListener!!!");
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }

                    // Runs in its own try, so the reply Messenger is registered even when the
                    // bundle above failed. The list allows duplicates, so registering the same
                    // Messenger twice adds it twice.
                    try {
                        if (msg.replyTo != null) {
                            clients.add(msg.replyTo);
                        }

                        for (Messenger client : clients) {
                            Logger2.log(client.toString());
                        }
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }
                    break;
                case 2:
                    // ArrayList.remove drops only the first matching entry, so a Messenger
                    // registered twice stays once; a null replyTo removes a null entry if present.
                    clients.remove(msg.replyTo);
                    break;
                case 4:
                    try {
                        // Replies with what 4 and both args 1; a missing replyTo throws, and the
                        // catch only logs it.
                        msg.replyTo.send(Message.obtain(null, 4, 1, 1));
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }
                    break;
                case 5:
                    Logger2.log("IncomingHandler::MSG_FORCE_SAVE_DATA");
                    // Forwards message 2 to the handler thread; nothing happens if that thread
                    // doesn't exist yet.
                    if (passiveHandlerThread != null) {
                        Message msgToSave = new Message();
                        msgToSave.what = 2;
                        passiveHandlerThread.handler.sendMessage(msgToSave);
                    }
                    break;
                case 6:
                    Logger2.log("IncomingHandler::MSG_CHANGE_SERVICE_LIVING_TIME");

                    long newServiceLivingTime = ((Bundle) msg.obj).getLong("serviceLivingTime");
                    Logger2.log("IncomingHandler::MSG_CHANGE_SERVICE_LIVING_TIME: newServiceLivingTime -> " + newServiceLivingTime);

                    // Zero or negative living times are ignored and the previous end times stay in
                    // force. A positive one sets both end times from the service start, not from
                    // now, so 600,000 ms after a start of 1,000,000 ms gives 1,600,000 ms.
                    if (newServiceLivingTime > 0) {

                        Logger2.log("IncomingHandler::MSG_CHANGE_SERVICE_LIVING_TIME: time BEFORE -> " + defaultCollectionEndTime + " | " + customCollectionEndTime);

                        defaultCollectionEndTime = serviceStartTime + newServiceLivingTime;
                        customCollectionEndTime = serviceStartTime + newServiceLivingTime;

                        Logger2.log("IncomingHandler::MSG_CHANGE_SERVICE_LIVING_TIME: time AFTER -> " + defaultCollectionEndTime + " | " + customCollectionEndTime);
                    }

                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
