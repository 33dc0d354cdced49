/*
 * Shows a full-screen house ad chosen at random from a static list, after a random draw decides
 * whether to show one at all. A caller invokes show with a listener. When canShowAd passes, the
 * activity starts, picks an ad and loads its image. Each of the three clickable views finishes the
 * activity and notifies the listener. Install and the image also open the ad's target link.
 */
package com.eltevan.vpn.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import shared.vpn.app.util.AppUtils;
import shared.vpn.app.util.ImageLoader;

import com.eltevan.vpn.R;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

public class AdActivity extends Activity implements View.OnClickListener {

    /**
     * A value of 0 or less disables ads. A value of N gives about a one-in-N chance: with 3,
     * nextInt(3) yields 0, 1 or 2, and only 0 shows an ad.
     */
    public static int adFrequency = 0;
    /**
     * Shared by every instance. An empty list makes canShowAd return false.
     */
    private static ArrayList<AdItem> ads = new ArrayList<AdItem>();
    /**
     * Static, and replaced on each successful show call. Clicks in the ad activity notify
     * whichever listener was set last.
     */
    private static AdDismissListener listener;
    protected Button closeButton;
    protected Button installButton;
    protected ImageView adImage;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private AdItem currentAd;

    private void bindViews() {
        adImage = (ImageView) findViewById(R.id.imageView);
        closeButton = (Button) findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(this);
        installButton = (Button) findViewById(R.id.buttonInstall);
        installButton.setOnClickListener(this);
        adImage.setOnClickListener(this);
    }

    /**
     * Returns whether the ad activity was started. FLAG_ACTIVITY_NEW_TASK lets a non-activity
     * context start it.
     */
    public static boolean show(Context context, AdDismissListener l) {
        if (canShowAd()) {
            Intent intent = new Intent(context, AdActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            listener = l;
            return true;
        } else {
            return false;
        }
    }

    public static boolean canShowAd() {
        if (ads != null && ads.size() > 0 && adFrequency > 0) {
            Random r = new Random();
            boolean shouldShowAd = r.nextInt(adFrequency) == 0;
            return shouldShowAd;
        }

        return false;
    }

    /**
     * Left empty so the back button cannot close the ad, and dismissal goes only through the
     * buttons or the image.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.setContentView(R.layout.activity_ad);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        bindViews();
        loadRandomAd();
    }

    /**
     * Picks a uniformly random index in the range 0 to count − 1. The image is loaded only when an
     * ad was chosen.
     */
    private void loadRandomAd() {
        try {
            int count = ads.size();
            if (count == 0) {
                finish();
            }
            Random r = new Random();
            int position = r.nextInt(count);
            currentAd = ads.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentAd != null) {
            ImageLoader.load(currentAd.imageUrl, adImage);
        }
    }

    /**
     * Each branch finishes the activity and then notifies the listener. Install and image clicks
     * additionally open currentAd's target link.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonClose) {
            finish();
            listener.onDismissed();
        } else if (view.getId() == R.id.buttonInstall) {
            finish();
            listener.onDismissed();
            AppUtils.openLink(this, currentAd.targetUrl);
        } else if (view.getId() == R.id.imageView) {
            finish();
            listener.onDismissed();
            AppUtils.openLink(this, currentAd.targetUrl);
        }
    }

    /**
     * imageUrl is the picture shown, and targetUrl is opened on install or image click.
     */
    static class AdItem {
        String imageUrl;
        String targetUrl;
    }

    public interface AdDismissListener {
        void onDismissed();
    }

}
