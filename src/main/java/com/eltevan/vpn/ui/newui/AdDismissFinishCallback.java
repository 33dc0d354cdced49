/*
 * Closes the ConnectionActivity it was given once the user dismisses the full-screen ad; every
 * other ad event, a failure to show included, is ignored, so in that case the activity stays open.
 */
package com.eltevan.vpn.ui.newui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Finishes {@link ConnectionActivity} when the ad is dismissed.
 */
public final class AdDismissFinishCallback extends FullScreenContentCallback {
    public final ConnectionActivity activity;

    public AdDismissFinishCallback(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError result) {
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
