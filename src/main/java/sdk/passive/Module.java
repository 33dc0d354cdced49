package sdk.passive;

import android.location.Location;

import app.telephony.PhoneState;

import org.json.JSONObject;

/**
 * A passive measurement module. MainHandlerThread creates them and WorkerRunnable feeds them the
 * phone states once a second; each save asks the valid ones to append their JSON and resets them.
 */
public interface Module {

    String getName();

    void start(Location location, PhoneState... phoneStates);

    void stop();

    Location getLocation();

    boolean isValid();

    /** 0: JSON string, 1: map, 2: JSON with all counters. */
    Object getData(int index);

    void appendJsonResult(JSONObject json, boolean includeLocation, boolean includeTimestamps);

    void reset();
}
