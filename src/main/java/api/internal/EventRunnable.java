/*
 * Runs one of three jobs chosen by a kind code, casting the untyped payload and target fields to
 * suit each. Kind 1 dispatches a cache-info map as an event on a web view. Kind 2 wraps a runnable
 * and hands it to the background ad executor. Any other kind sends the current screen to the
 * measurement service; the two-argument constructor sets kind 3 for this case.
 */
package api.internal;

import android.os.RemoteException;

import java.util.Map;

import measurement.MeasurementService;
import measurement.MeasurementServiceClient;
import measurement.ScreenInfo;

import ads.core.AdRunnable;

import app.ads.model.AdExecutors;
import app.ads.model.AdTaskTarget;
import app.ads.model.AdWebView;
import app.ads.model.DelegatingExecutor;
import app.ads.model.WebViewSettings;

public final class EventRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                int level = WebViewSettings.level;
                ((AdWebView) target).dispatchEvent("onGcacheInfoEvent", (Map) payload);
                return;
            case 2:
                // The runnable held in payload is paired with the target in an AdRunnable and run
                // on the background executor's inner executor, not on the calling thread.
                AdRunnable adRunnable = new AdRunnable((AdTaskTarget) target, (Runnable) payload, 1);
                ((DelegatingExecutor) AdExecutors.background).executor.execute(adRunnable);
                return;
            default:
                MeasurementServiceClient serviceConnection = (MeasurementServiceClient) payload;
                MeasurementService iInterface = serviceConnection.remoteService;
                // Without a bound remote service, the screen update is dropped with an error log
                // and nothing is retried.
                if (iInterface == null) {
                    serviceConnection.host.getLogger().error.log("Failed to send current screen to service");
                    return;
                }
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // A null ScreenInfo is sent as id 0 with a null name and class; otherwise its
                    // fields are sent. Both cases use the host context's package name, and
                    // onServiceCallSucceeded runs only when the remote call returns normally.
                    if (this.target == null) {
                        iInterface.setCurrentScreen(0L, null, null, serviceConnection.host.context.getPackageName());
                    } else {
                        iInterface.setCurrentScreen(((ScreenInfo) this.target).screenId, ((ScreenInfo) this.target).screenName, ((ScreenInfo) this.target).screenClass, serviceConnection.host.context.getPackageName());
                    }
                    ((MeasurementServiceClient) payload).onServiceCallSucceeded();
                    return;
                } catch (RemoteException e) {
                    ((MeasurementServiceClient) payload).host.getLogger().error.logWithValue("Failed to send current screen to the service", e);
                    return;
                }
        }
    }

    /**
     * Sets kind to 3, so run takes the screen-reporting branch with the service as payload and the
     * screen info as target.
     */
    public EventRunnable(MeasurementServiceClient service, ScreenInfo event) {
        this.kind = 3;
        this.payload = service;
        this.target = event;
    }

    /**
     * Takes target before payload, unlike the field order.
     */
    public EventRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
