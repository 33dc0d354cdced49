/*
 * Counts how many start() ticks have run since the last reset and reports that count as
 * "TotalCollectingTime". Each start() posts one increment to a dedicated worker thread and records
 * the first tick's time. appendJsonResult() writes the count into the caller's JSON and adds it to
 * a persisted active-time counter through PMModeHelper; getData() offers the same count as a
 * string or map without touching stored state.
 */
package app.cell;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;

import app.geofence.LocationUtils;
import logging.Logger2;
import app.telephony.PhoneState;
import sdk.passive.Module;
import sdk.passive.PMModeHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TimerModule implements Module {

    public Context context;
    public Location lastLocation = null;

	/**
	 * Number of ticks run since construction or reset(); one per start() call that reaches the
	 * worker thread.
	 */
	public int collectingTime;

    // time when started
    public volatile long startTimestamp = -1;
    // time when stopped
    public volatile long finishTimestamp = -1;

    @Override
    public Object getData(int type) {

        // Type 0 omits the count when it is zero, giving "{}"; type 2 below always includes it.
        if (type == 0) {
            JSONObject jsonResult = new JSONObject();
            try {
                if (collectingTime != 0) {
                    jsonResult.put("TotalCollectingTime", collectingTime);
                }
                return jsonResult==null ? null : jsonResult.toString();
            } catch(Exception e) {
                return null;
            }
        }
        if (type == 1) {
            Map result = new HashMap();
            try {
                if (collectingTime != 0) {
                    // In the map form the count is stored as a string, e.g. 5 becomes "5".
                    result.put("TotalCollectingTime", String.valueOf(collectingTime));
                }
            } catch(Exception e) {
                Logger2.logError(e);
            }
            return result;
        }
        if (type == 2) {
            JSONObject jsonResult = new JSONObject();
            try {
                jsonResult.put("TotalCollectingTime", collectingTime);
                return jsonResult==null ? null : jsonResult.toString();
            } catch(Exception e) {
                return null;
            }
        }
        return null;
    }

    // returned JSON looks like
    /*
	{
        "Location": {...},
        "TotalCollectingTime": 1234,
    }
	*/
    @Override
    public void appendJsonResult(JSONObject jsonResult, boolean addLocation, boolean addTime){

        // Unlike ThroughputModule, entries are written at the top level of jsonResult, with no
        // subscription group.
        Logger2.log("TimerModule::getJsonResult()");

        if( ! isValid()){
            Logger2.log("TimerModule::getJsonResult: INVALID result");
            return;
        }

        // finish timestamp
        finishTimestamp = System.currentTimeMillis();

        try {
            if(addLocation)
                jsonResult.put("Location", LocationUtils.convertLocationToJson(lastLocation));

            // add collection start and finish timestamps, if needed
            if (addTime) {
                jsonResult.put("StartTimestamp", startTimestamp);
                jsonResult.put("FinishTimestamp", finishTimestamp);
            }

            // Example: a stored counter of 100 and a count of 5 save 105; a missing counter starts
            // from 0 and saves 5.
            if(collectingTime != 0) {
                jsonResult.put("TotalCollectingTime", collectingTime);
				// add the collected time to the stored active time counter
				PMModeHelper pmModeHelper = PMModeHelper.getInstance();
				JSONObject obj = pmModeHelper.loadActiveTime(this.context);
				long counter = 0;
				try {
					counter = obj.getLong("counter");
                } catch (Exception e) {
					Logger2.logError(e);
                }
				counter += this.collectingTime;
				try {
                    obj.put("counter",counter);
				} catch (Exception e) {
					Logger2.logError(e);
				}
				pmModeHelper.saveActiveTime(this.context,obj);
				// The mode update receives the object just saved, holding the new counter value.
				pmModeHelper.setNewMode2(this.context,obj);
            }

        } catch(Exception e) {
            Logger2.logError(e);
        }

        // reset all timestamps
        startTimestamp = -1;
        // collectingTime is not cleared here, so a second call before reset() adds the same count
        // to the stored counter again.
        finishTimestamp = -1;
    }


        //data
    public HandlerThread workerThread;


    @Override
    public boolean isValid() {
        // Requires at least one completed tick and a known location.
        boolean result = (collectingTime > 0) && lastLocation != null;
        return result;
    }

    @Override
    public String getName() {
        return "Timer";
    }

    public TimerModule(Context context) {
        super();
        this.context = context.getApplicationContext();
        this.collectingTime = 0;

        // reset all timestamps
        startTimestamp = -1;
        finishTimestamp = -1;
    }

    /**
     * Clears the count and timestamps; lastLocation and the worker thread are kept.
     */
    @Override
    public void reset() {
        collectingTime = 0;

        // reset all timestamps
        startTimestamp = -1;
        finishTimestamp = -1;
    }

    @Override
    public Location getLocation() {
        return lastLocation;
    }

    @Override
    public void stop() {
        // Queued ticks are discarded when the looper quits, so their increments are lost.
        if(workerThread != null) {
            workerThread.quit();
        }
    }

    //-----------------------------------------------------------------------

    @Override
    public void start(Location l, final PhoneState... pStates){
		// The phone states are not used; only the optional location and the tick count matter
		// here.
		if(workerThread == null || workerThread.getState() == Thread.State.TERMINATED) {
            workerThread = new HandlerThread("Timer");
            workerThread.start();
        }

        if(l != null)
            lastLocation = new Location(l);

        Handler handler = new Handler(workerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    if (startTimestamp == -1) {
                        startTimestamp = System.currentTimeMillis();
                    }

                    // One increment per posted tick, so the count equals the number of start()
                    // calls that ran on the worker.
                    collectingTime++;

                } catch(Exception e) {
                        Logger2.logError(e);
                }
                }
        });
    }
	
}
