// Stand-in for Google Mobile Ads (com.google.android.gms.ads, older API): no network, so every load ends
// with "no fill" (after LOAD_TIME_MS) and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * A missing ad unit id is not checked here, unlike the SDK, which throws
     * IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        final AdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> l.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL), AdRequest.LOAD_TIME_MS);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
