package com.bradania.android.sdk.BroadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import config.ConfigEndpoints;

import com.bradania.android.sdk.Workers.ConfigWorker;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.internal.ParcelableGeofence;
import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

import app.netmonitor.GeofenceHelper;

import app.telemetry.SimpleLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.geofence.NetworkUtils;
import app.geofence.PreferencesManager;
import app.geofence.ProgressReporter;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.Logger2;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    /**
     * Queues a single ConfigWorker run unless one is already scheduled, passing the force flag and
     * the location if it could be serialized.
     */
    public final void startTest(Context context, Location location, boolean force){
        Logger2.log( "GeofenceBroadcastReceiver:startTest()");
        context = context.getApplicationContext();
        Gson gson = new Gson();
        String locationAsJson = null;
        try {
            SimpleLocation simpleLocation = SimpleLocation.fromLocation(location);
            locationAsJson = gson.toJson(simpleLocation);
        } catch (Exception e){
            Logger2.logError(e);
        }
        // A null or empty value means the location could not be serialized, and then LOCATION_KEY
        // is left out of the input data.
        final String finalLocationAsJson = locationAsJson;

        if(NetworkUtils.isWorkRunning(context, "CONFIG_COMMAND_WORKER")
                ||NetworkUtils.isWorkRunning(context, "CONFIG_COMMAND_WORKER_ONE_TIME")
        ) {
            Logger2.log( "! GeofenceBroadcastReceiver::startTest(): ConfigWorker SKIPPED");
        } else {
            // The startCount counter is reset before a fresh one-time run is queued.
            ConfigWorker.startCount = 0;
            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("IS_FORCE_KEY", force);
            ProgressReporter.getInstance().report(context, ProgressReporter.ProgressStep.GEOFENCE_REQUEST_START_CONFIG_WORKER, "forceStart:" + force + "|isLocation:" + !(finalLocationAsJson == null || finalLocationAsJson.isEmpty()));
            if (!(finalLocationAsJson == null || finalLocationAsJson.isEmpty())) {
                parameters.put("LOCATION_KEY", finalLocationAsJson);
            }
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ConfigWorker.class);
            builder.addTag("CONFIG_COMMAND_WORKER_ONE_TIME");
            Data inputData = new Data(parameters);
            Data.toByteArrayInternal(inputData);
            builder.setInputData(inputData);
            OneTimeWorkRequest workRequest1 = builder.build();
            // The pending run is cancelled and then enqueued with REPLACE under the same unique
            // name, so at most one one-time config run is ever queued.
            WorkManager.getInstance(context).cancelAllWorkByTag("CONFIG_COMMAND_WORKER_ONE_TIME");
            WorkManager.getInstance(context).enqueueUniqueWork("CONFIG_COMMAND_WORKER_ONE_TIME", ExistingWorkPolicy.REPLACE, workRequest1);
            Logger2.log( "! GeofenceBroadcastReceiver::startTest(): ConfigWorker STARTED");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context = context.getApplicationContext();
        // When the probe config does not allow it, the receiver stops before touching the intent
        // or geofences.
        if (ConfigEndpoints.getInstance(context).probePermitted == false) {
            Logger2.log("GeofenceBroadcastReceiver::ProbeConfig - permission denied");
            Log.d("BRADANIA_SDK_LOG", "03 - permission denied!");
            return;
        }

        // decode the geofencing event carried by the intent extras
        GeofencingEvent geofencingEvent = null;
        if (intent != null) {
            int errorCode = intent.getIntExtra("gms_error_code", -1);
            int transitionType = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1);
            // Transition codes other than 1 (ENTER), 2 (EXIT) and 4 (DWELL) are turned into -1,
            // which no branch below handles.
            if (transitionType != 1 && transitionType != 2 && transitionType != 4) {
                transitionType = -1;
            }
            ArrayList serializedGeofences = (ArrayList) intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list");
            ArrayList<ParcelableGeofence> geofences = null;
            if (serializedGeofences != null) {
                geofences = new ArrayList<>(serializedGeofences.size());
                int size = serializedGeofences.size();
                for (int index = 0; index < size; index++) {
                    // Each list entry holds a marshalled parcel. The read position has to be reset
                    // to 0 after unmarshalling, or createFromParcel reads from the end.
                    byte[] bytes = (byte[]) serializedGeofences.get(index);
                    Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(bytes, 0, bytes.length);
                    parcel.setDataPosition(0);
                    ParcelableGeofence geofence = ParcelableGeofence.CREATOR.createFromParcel(parcel);
                    parcel.recycle();
                    geofences.add(geofence);
                }
            }
            Location triggeringLocation = (Location) intent.getParcelableExtra("com.google.android.location.intent.extra.triggering_location");
            // An event is built only when geofences or an error code are present. If neither is,
            // geofencingEvent stays null and the broadcast is ignored.
            if (geofences != null || errorCode != -1) {
                geofencingEvent = new GeofencingEvent(errorCode, transitionType, geofences, triggeringLocation);
            }
        }

        if (geofencingEvent == null) {
            return;
        }

        // A code other than -1 means the geofencing service reported an error. It is logged and
        // nothing else happens.
        if (geofencingEvent.getErrorCode() != -1) {
            String errorMessage = "GEOFENCE_NOT_AVAILABLE";
            switch(geofencingEvent.getErrorCode()) {
                case 1000:
                    errorMessage = "GEOFENCE_NOT_AVAILABLE";
                    break;
                case 1001:
                    errorMessage = "GEOFENCE_TOO_MANY_GEOFENCES";
                    break;
                case 1002:
                    errorMessage = "GEOFENCE_TOO_MANY_PENDING_INTENTS";
                    break;
                case 1004:
                    errorMessage = "GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION";
                    break;
                default:
                    errorMessage = CommonStatusCodes.getStatusCodeString(geofencingEvent.getErrorCode());
            }
            Logger2.log("GeofenceBroadcastReceiver::onReceive(): " + errorMessage);
            return;
        }

        int transition = geofencingEvent.getGeofenceTransition();
        Location location = null;
        try {
            // If there is no triggering location, toString throws. The catch then ends processing
            // before any geofence is registered again.
            location = (Location) geofencingEvent.getTriggeringLocation();
            Logger2.log( "GeofenceBroadcastReceiver::onReceive():LOCATION -> "+location.toString());
        } catch (Exception e) {Logger2.logError(e); return;}

        GeofenceHelper geofencer = new GeofenceHelper(context);

        boolean isTriggeredActiveGeofence = false;
        boolean isTriggeredBigGeofence = false;
        List<Geofence> triggerList = (List<Geofence>) geofencingEvent.getTriggeringGeofences();
        // Geofences are told apart by their request id. One without an id is skipped.
        for(Geofence geofence : triggerList){
            if (geofence.getRequestId() == null) {
                continue;
            }
            if (geofence.getRequestId().equalsIgnoreCase("MainArea")) {
                isTriggeredActiveGeofence = true;
            } else if (geofence.getRequestId().equalsIgnoreCase("BigArea")) {
                isTriggeredBigGeofence = true;
            }
        }

        String transitionString = "???";
        if (transition == 2) {
            transitionString = "EXIT";
        } else if (transition == 4) {
            transitionString = "DWELL";
        } else if (transition == 1) {
            transitionString = "ENTER";
        }

        ProgressReporter.getInstance().report(context, ProgressReporter.ProgressStep.GEOFENCE_ON_RECEIVE_EVENT, "transition:"+transitionString+"|isTriggeredActiveGeofence:"+ isTriggeredActiveGeofence +"|isTriggeredBigGeofence:"+ isTriggeredBigGeofence);

        // On EXIT from the active area, the location is added to the stored test points, the
        // active geofence is re-centered on it, and a forced test starts. On DWELL, an unforced
        // test starts.
        if (isTriggeredActiveGeofence) {
            if (transition == 2){
                Logger2.log("GeofenceBroadcastReceiver::onReceive():GEOFENCE_ACTIVE_ID: EXIT");
                final SimpleLocation simpleLocation = SimpleLocation.fromLocation(location);
                PreferencesManager preferences = PreferencesManager.getInstance(context);
                Logger2.log("PREF:getTestPointsLocationsJson");
                String testPointsJson = preferences.getPreferences().getString("TEST_POINTS_LOCATIONS_JSON", null);
                JSONArray testPoints = null;
                try {
                    if (testPointsJson != null) {
                        testPoints = new JSONArray(testPointsJson);
                    } else {
                        testPoints = new JSONArray();
                    }
                    // If the stored JSON is corrupt, testPoints stays null and the stored list is
                    // overwritten with an empty array.
                    testPoints.put(new JSONObject(new Gson().toJson(simpleLocation)));
                } catch (Exception e) {
                    Logger2.logError(e);
                }
                String testPointsAsJson = (testPoints == null ? new JSONArray() : testPoints).toString();
                Logger2.log("saveTestPoints -> " + testPointsAsJson);
                PreferencesManager savePreferences = PreferencesManager.getInstance(context);
                Logger2.log("PREF:setTestPointsLocationsJson: " + testPointsAsJson);
                savePreferences.saveString("TEST_POINTS_LOCATIONS_JSON", testPointsAsJson);
                geofencer.geofencingClient = new GeofencingClient(geofencer.context);
                geofencer.registerGeofence(location);
                startTest(context, location, true);
                if (NetworkUtils.isTestApp(context)) {
                    PreferencesManager statPreferences = PreferencesManager.getInstance(context);
                    PreferencesManager countPreferences = PreferencesManager.getInstance(context);
                    Logger2.log("PREF:getStatActiveGeofenceEventCount");
                    statPreferences.setStatActiveGeofenceEventCount(countPreferences.getPreferences()
                            .getInt("STAT_ACTIVE_GEOFENCE_EVENT_COUNT", 0) + 1);
                }
            }
            if (transition == 4) {
                Logger2.log("GeofenceBroadcastReceiver::onReceive():GEOFENCE_ACTIVE_ID: DWELL");
                startTest(context, location, false);
                if (NetworkUtils.isTestApp(context)) {
                    PreferencesManager statPreferences = PreferencesManager.getInstance(context);
                    PreferencesManager countPreferences = PreferencesManager.getInstance(context);
                    Logger2.log("PREF:getStatActiveGeofenceEventCount");
                    statPreferences.setStatActiveGeofenceEventCount(countPreferences.getPreferences()
                            .getInt("STAT_ACTIVE_GEOFENCE_EVENT_COUNT", 0) + 1);
                }
            }
            if (transition == 1) {
                Logger2.log("GeofenceBroadcastReceiver::onReceive():GEOFENCE_ACTIVE_ID: ENTER");
            }
        }
        // On EXIT from the big area, a new big geofence is registered at the current location,
        // with a fresh client.
        if (isTriggeredBigGeofence) {
            if (transition == 2) {
                Logger2.log("GeofenceBroadcastReceiver::onReceive():GEOFENCE_BIG_ID: EXIT");
                geofencer.geofencingClient = new GeofencingClient(geofencer.context);
                geofencer.registerBigGeofence(location);
            }
        }

        // DWELL in the big area but not in the active one creates an active geofence here and
        // starts an unforced test.
        if (!isTriggeredActiveGeofence && isTriggeredBigGeofence) {
            if (transition == 4) {
                geofencer.geofencingClient = new GeofencingClient(geofencer.context);
                geofencer.registerGeofence(location);
                Logger2.log("GeofenceBroadcastReceiver::onReceive():GEOFENCE_BIG_ID: DWELL");
                startTest(context, location, false);
            }
            if (transition == 1) {
                Logger2.log("GeofenceBroadcastReceiver::onReceive():GEOFENCE_BIG_ID: ENTER");
            }
        }

        // This check runs for every valid event. It re-registers the big geofence whenever no
        // big-area location is stored or the stored one is 100 km or more away.
        PreferencesManager bigAreaPreferences = PreferencesManager.getInstance(context);
        Logger2.log("PREF:getBigTestAreaLocationsJson");
        String bigTestAreaLocationAsJson = bigAreaPreferences.getPreferences().getString("TEST_BIG_AREA_LOCATION_JSON", null);
        boolean inBigGeofence = false;
        if (!(bigTestAreaLocationAsJson == null)) {
            Object object = new Gson().fromJson(bigTestAreaLocationAsJson, SimpleLocation.class);
            Location bigLocation = ((SimpleLocation) Primitives.wrap(SimpleLocation.class).cast(object)).toLocation();
            float[] distance = new float[3];
            // distance[0] gets the distance in metres.
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), bigLocation.getLatitude(), bigLocation.getLongitude(), distance);
            // within 100 km of the stored big area
            if (distance[0] < 100000.0f) {
                inBigGeofence = true;
            }
        }

        // This can register the big geofence a second time in the same call after the EXIT branch
        // above.
        if (!inBigGeofence) {
            Logger2.log( "GeofenceBroadcastReceiver::onReceive():current location outside the BIG geofence. Register a new big geofence");
            geofencer.geofencingClient = new GeofencingClient(geofencer.context);
            geofencer.registerBigGeofence(location);
        }
    }
}
