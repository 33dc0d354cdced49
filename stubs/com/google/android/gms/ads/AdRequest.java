// Stand-in for Google Mobile Ads AdRequest.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    /** How long the older-API stand-ins (InterstitialAd, RewardedVideoAd) take to answer a load with "no fill". */
    public static final long LOAD_TIME_MS = 5000;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
