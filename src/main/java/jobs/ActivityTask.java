package jobs;

import com.eltevan.vpn.ui.newui.SplashActivity;

/**
 * Posted after a failed interstitial load: loads the splash's interstitial again.
 */
public final class ActivityTask implements Runnable {
    public final SplashActivity activity;
    public final int kind;

    public ActivityTask(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.loadInterstitialAd();
    }
}
