/*
 * Continues ConnectionActivity's connect step after an interstitial ad is clicked, dismissed or
 * fails to show. With pendingConnect set it decodes the Base64 server text into a UTF-8 config and
 * calls startVpn; otherwise it launches connectLauncher. Afterwards it asks the activity to load a
 * new ad when interstitialAd is null. The connectFlowRun flag is shared between click and
 * dismissal so that one ad runs the flow once.
 */
package com.eltevan.vpn.ui.newui;

import android.util.Base64;
import android.util.Log;

import kotlin.text.Charsets;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Interstitial ad callback that continues the connection flow once the ad is gone.
 */
public final class InterstitialAdCallback extends FullScreenContentCallback {
    public final ConnectionActivity activity;
    /**
     * Set by onAdClicked and cleared by onAdDismissedFullScreenContent, so a click followed by a
     * dismissal runs the flow on the click only.
     */
    private boolean connectFlowRun;

    public InterstitialAdCallback(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        // onAdClicked, onAdDismissedFullScreenContent and onAdFailedToShowFullScreenContent run the
        // same connection flow and should be changed together.
        if (this.connectFlowRun) {
            return;
        }
        this.connectFlowRun = true;
        if (this.activity.pendingConnect) {
            try {
                // The Base64 text goes through setServerConfig and is read back from serverConfig
                // before decoding; the decoded text then replaces it.
                this.activity.setServerConfig(this.activity.selectedServer);
                String config = new String(Base64.decode(this.activity.serverConfig, Base64.DEFAULT), Charsets.UTF_8);
                this.activity.setServerConfig(config);
                this.activity.startVpn();
            } catch (Exception e) {
                Log.e("OVpn Exception", e.getLocalizedMessage());
            }
        } else {
            this.activity.connectLauncher.launch(null, null);
        }

        if (this.activity.interstitialAd == null) {
            this.activity.loadInterstitialAd();
        }

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (this.connectFlowRun) {
            // Resets the flag so that the next ad shown with this callback runs the flow again on
            // dismissal.
            this.connectFlowRun = false;
        } else if (this.activity.pendingConnect) {
            try {
                this.activity.setServerConfig(this.activity.selectedServer);
                String config = new String(Base64.decode(this.activity.serverConfig, Base64.DEFAULT), Charsets.UTF_8);
                this.activity.setServerConfig(config);
                this.activity.startVpn();
            } catch (Exception e) {
                Log.e("OVpn Exception", e.getLocalizedMessage());
            }
        } else {
            this.activity.connectLauncher.launch(null, null);
        }

        if (this.activity.interstitialAd == null) {
            this.activity.loadInterstitialAd();
        }

        Log.d("Ads TAG", "The interstitial ad has been dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError result) {
        // This path neither reads nor sets connectFlowRun.
        if (this.activity.pendingConnect) {
            try {
                this.activity.setServerConfig(this.activity.selectedServer);
                String config = new String(Base64.decode(this.activity.serverConfig, Base64.DEFAULT), Charsets.UTF_8);
                this.activity.setServerConfig(config);
                this.activity.startVpn();
            } catch (Exception e) {
                Log.e("OVpn Exception", e.getLocalizedMessage());
            }
        } else {
            this.activity.connectLauncher.launch(null, null);
        }

        if (this.activity.interstitialAd == null) {
            this.activity.loadInterstitialAd();
        }

    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("Ads TAG", "The interstitial ad is showing now.");
    }
}
