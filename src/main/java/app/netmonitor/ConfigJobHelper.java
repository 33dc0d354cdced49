/*
 * Finishes a configuration job: exit stops signal monitoring when the endpoints config enables
 * outdoor detection, then notifies jobFinishListener if one is set.
 */
package app.netmonitor;

import android.content.Context;
import android.location.Location;

import config.ConfigEndpoints;
import app.geofence.GeofenceConfig;
import logging.Logger2;

public class ConfigJobHelper {
    public Context mainContext;

    /**
     * Static, so it is shared by every helper instance.
     */
    public static Location lastLocation;

    public int jobId;
    public long maxLocationAge;
    public int maxLocationAccuracy;
    public GeofenceConfig config;
    public long startTime;
    
    public JobFinishListener jobFinishListener;

    public interface JobFinishListener {
        void onJobFinished();
    }

    

    public final void exit() {
        Logger2.log("!!! -> ConfigJobHelper::exit()");
        
        if (ConfigEndpoints.getInstance(getMainContext()).outdoorDetectionEnabled){
            Logger2.log("Outdoor detection: stop");
            SignalMonitor.getInstance(getMainContext()).stop();
        }

        // Without a listener the job ends silently.
        if (jobFinishListener != null){
            // the worker's listener logs the finish and marks the job as done
            jobFinishListener.onJobFinished();
        }
    }


    /**
     * Logs when mainContext is unset but still returns null, which exit then passes to the
     * singleton lookups.
     */
    public final Context getMainContext(){
        if (mainContext == null) Logger2.log("@@@@ ConfigJobHelper::mainContext == null");
        return mainContext;
    }
}
