/*
 * The runnable calls loadInterstitialAd on the stored ConnectionActivity. The kind field is
 * stored, but run never reads it.
 */
package tasks;

import com.eltevan.vpn.ui.newui.ConnectionActivity;

/**
 * Posted after a failed interstitial load: loads the connection screen's interstitial again.
 */
public final class ActivityRunnable implements Runnable {
    public final ConnectionActivity activity;
    public final int kind;

    public ActivityRunnable(ConnectionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.loadInterstitialAd();
    }
}
