package com.eltevan.vpn.ui.newui;

import android.util.Base64;
import android.util.Log;

/**
 * Interstitial ad callback that continues the connection flow once the ad is gone.
 */
public final class InterstitialAdCallback extends android.support.v4.media.b_2 {
    public final ConnectionActivity activity;

    public InterstitialAdCallback(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void W() {
        // W, X and a0 run the same connection flow and should be changed together.
        if (this.activity.vpnPermissionGranted) {
            try {
                // The primary config is loaded first, then the Base64-decoded one, then the VPN
                // starts.
                this.activity.loadConfig(this.activity.primaryConfig);
                String config = new String(Base64.decode(this.activity.encodedConfig, 0), pi.a_2.c);
                this.activity.loadConfig(config);
                this.activity.startVpn();
            } catch (Exception e) {
                // A failure in loading or starting is only logged, and the ad reload below still
                // runs.
                Log.e("OVpn Exception", e.getLocalizedMessage());
            }
        } else {
            // Without permission, this asks for it instead of connecting.
            this.activity.vpnPermissionLauncher.a(null, null);
        }

        // A new ad is loaded only when none is held, which avoids loading twice.
        if (this.activity.interstitialAd == null) {
            this.activity.loadInterstitialAd();
        }

    }

    @Override
    public void X() {
        if (this.activity.vpnPermissionGranted) {
            try {
                this.activity.loadConfig(this.activity.primaryConfig);
                String config = new String(Base64.decode(this.activity.encodedConfig, 0), pi.a_2.c);
                this.activity.loadConfig(config);
                this.activity.startVpn();
            } catch (Exception e) {
                Log.e("OVpn Exception", e.getLocalizedMessage());
            }
        } else {
            this.activity.vpnPermissionLauncher.a(null, null);
        }

        if (this.activity.interstitialAd == null) {
            this.activity.loadInterstitialAd();
        }

        Log.d("Ads TAG", "The interstitial ad has been dismissed.");
    }

    @Override
    public void a0(n9.a_2 result) {
        if (this.activity.vpnPermissionGranted) {
            try {
                this.activity.loadConfig(this.activity.primaryConfig);
                String config = new String(Base64.decode(this.activity.encodedConfig, 0), pi.a_2.c);
                this.activity.loadConfig(config);
                this.activity.startVpn();
            } catch (Exception e) {
                Log.e("OVpn Exception", e.getLocalizedMessage());
            }
        } else {
            this.activity.vpnPermissionLauncher.a(null, null);
        }

        if (this.activity.interstitialAd == null) {
            this.activity.loadInterstitialAd();
        }

    }

    @Override
    public void b0() {
    }

    @Override
    public void d0() {
        Log.d("Ads TAG", "The interstitial ad is showing now.");
    }
}
