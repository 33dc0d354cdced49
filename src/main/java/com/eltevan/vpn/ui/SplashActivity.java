/*
 * Launch screen that starts Firebase, makes sure ServerManager has a current server, looks up the
 * public IP's organization to set AppUtils.configIndex, loads remote config into AppConfig, and
 * shows an interstitial before opening HomeActivity. Navigation goes through scheduleOrProceed(0)
 * once readyToProceed is set by an ad close, an ad failure, ads being disabled, or the 30-second
 * fallback. navigateToHome sets navigating and removes both timeout tasks. The timeout runnables
 * check navigating, so a late timeout does not start HomeActivity twice.
 */
package com.eltevan.vpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.eltevan.vpn.R;
import com.eltevan.vpn.firebase.FirebaseHelper;
import com.eltevan.vpn.firebase.FirebaseTopics;
import com.eltevan.vpn.model.Server;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import de.blinkt.openvpn.a.ServerManager;
import shared.vpn.app.AdConfig;
import shared.vpn.app.ads.AdRequestFactory;
import shared.vpn.app.util.AppConfig;
import shared.vpn.app.util.AppUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    private final String logTag = SplashActivity.class.getSimpleName();
    private InterstitialAd interstitialAd;
    /**
     * Set when the 60-second ad timer fires, on pause, or when ads are disabled; after that a late
     * onAdLoaded no longer shows the ad, and onResume proceeds instead.
     */
    private boolean adTimedOut;
    /**
     * Gate checked by scheduleOrProceed(0); no navigation happens while it is false.
     */
    private boolean readyToProceed = false;
    private TextView versionText;
    private Timer adTimer;
    private Handler mainHandler = new Handler();
    private Handler timeoutHandler = new Handler();

    private boolean mainDelayElapsed;
    private boolean fallbackDelayElapsed;

    /**
     * Caller 0 navigates only if readyToProceed is set, then clears both timeouts; any other value
     * arms the two 30-second timeouts, each at most once through its scheduled flag.
     */
    private void scheduleOrProceed(int caller) {
        if (caller == 0) {
            if (readyToProceed) {
                navigateToHome();
                mainHandler.removeCallbacks(mainTimeoutTask);
                timeoutHandler.removeCallbacks(fallbackTimeoutTask);
            }
        } else {
            scheduleMainTimeout();
            scheduleFallbackTimeout();
        }
    }

    /**
     * Can be overridden through a system property; the response from fetchPublicIp is appended
     * directly to it.
     */
    String ipLookupBaseUrl = System.getProperty("ip.lookup.url", "https://www.iplocate.io/api/lookup/");
    /**
     * Static handle that the static fetchRemoteConfig uses to tie its fetch listener to this
     * activity's lifecycle; onCreate assigns it before calling that method.
     */
    static Activity splashActivity;

    static private FirebaseRemoteConfig remoteConfig;

    /**
     * Registers defaults, starts an asynchronous fetch with a one-hour cache, then reads the six
     * keys at once; those reads return the currently active values, which are the defaults unless
     * an earlier fetch was activated.
     */
    public static void fetchRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled
                (false).build();
        HashMap<String, Object> defaultConfig = new HashMap<>();
        defaultConfig.put("config", "kfghiopuyi");
        defaultConfig.put("ratemsg", "Dear users, \n If you like our service, please support us by clicking only 1 " +
                "ad daily. That will help us to maintain good quality service for all our valued users just like you! \n Thanks, \n Admin Orbit " +
                "Relay");
        defaultConfig.put("updatemsg", "Dear user, \n We have stopped all older versions of Orbit Switch. Please " +
                "update your app to latest version 1.0.0.1 and enjoy using our " +
                "service.  \n Thanks, \n Orbit Relay Support Team");
        defaultConfig.put("updateversion", "198");
        defaultConfig.put("rateversion", "0");
        defaultConfig.put("config1", "kiop");

        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(defaultConfig);
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(splashActivity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {

                            // Activated values apply to later reads, such as the next call of this
                            // method.
                            remoteConfig.activateFetched();
                        } else {
                            Log.i("appdebug", task.getException().toString());
                        }
                    }
                });
        String firstConfig = remoteConfig.getString("config");
        String secondConfig = remoteConfig.getString("config1");
        String upmsg = remoteConfig.getString("updatemsg");
        String ratemsg = remoteConfig.getString("ratemsg");
        String updateVersion = remoteConfig.getString("updateversion");
        String rateVersion = remoteConfig.getString("rateversion");
        // An empty config string leaves every AppConfig field unchanged; otherwise rateversion and
        // updateversion must parse as numbers, e.g. the default "198" becomes latestVersion 198,
        // or NumberFormatException is thrown.
        if (!firstConfig.equals("")) {
            AppConfig.firstConfig = firstConfig;
            AppConfig.secondConfig = secondConfig;
            AppConfig.rateVersion = Integer.parseInt(rateVersion);
            AppConfig.rateMessage = ratemsg;
            AppConfig.updateMessage = upmsg;
            AppConfig.latestVersion = Long.parseLong(updateVersion);
        }
    }

    /**
     * Installs Server.buildDemo() only when ServerManager has no current server, so an existing
     * selection is kept; if building fails, the error is logged and the current server stays null.
     */
    private void ensureDemoServer() {
        ServerManager serverManager = ServerManager.getInstance();
        Server currentServer = serverManager.getCurrentServer();

        if (currentServer == null) {
            try {
                Server demoServer = Server.buildDemo();
                serverManager.setCurrentServer(demoServer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posted by scheduleMainTimeout for 30 s; it sets both elapsed flags but not readyToProceed,
     * so it navigates only if another path already set that flag.
     */
    private Runnable mainTimeoutTask = new Runnable() {
        @Override
        public void run() {
            fallbackDelayElapsed = true;
            mainDelayElapsed = true;
            ensureDemoServer();
            if (navigating) return;
            scheduleOrProceed(0);
        }
    };

    /**
     * Forces readyToProceed, so the splash moves on after its delay even if no ad event ever
     * arrives.
     */
    private Runnable fallbackTimeoutTask = new Runnable() {
        @Override
        public void run() {
            readyToProceed = true;
            ensureDemoServer();
            if (navigating) return;
            scheduleOrProceed(0);
        }
    };

    private void scheduleFallbackTimeout() {
        // The flag makes scheduleOrProceed's non-zero path post this task at most once.
        if (fallbackScheduled) {
            return;
        }
        timeoutHandler.postDelayed(fallbackTimeoutTask, 30 * 1000);
        fallbackScheduled = true;
    }

    private boolean navigating = false;


    private void navigateToHome() {
        // Set first, so a timeout runnable that runs afterwards sees it and stops before a second
        // navigation.
        navigating = true;
        try {
            timeoutHandler.removeCallbacks(fallbackTimeoutTask);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mainHandler.removeCallbacks(mainTimeoutTask);
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        // CLEAR_TASK together with NEW_TASK starts HomeActivity as the root of a fresh task, so
        // Back does not return to the splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The boolean is not used; any result leads to showInterstitialAd.
     */
    AdRequestFactory.Listener adDisplayCallback = new AdRequestFactory.Listener() {
        @Override
        public void onResult(boolean allowPersonalizedAds) {
            showInterstitialAd();
        }
    };


    private void scheduleMainTimeout() {
        if (mainScheduled) {
            return;
        }
        mainHandler.postDelayed(mainTimeoutTask, 30 * 1000);
        mainScheduled = true;
    }

    private boolean mainScheduled = false;
    private boolean fallbackScheduled = false;

    /**
     * When AdActivity.show returns true, navigation waits for its onDismissed; otherwise an
     * interstitial is built and loaded.
     */
    private void showInterstitialAd() {
        if (AdActivity.show(this, new AdActivity.AdDismissListener() {
            @Override
            public void onDismissed() {
                readyToProceed = true;
                scheduleOrProceed(0);
            }
        })) {
            return;
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                readyToProceed = true;
                scheduleOrProceed(0);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load proceeds at once instead of waiting for the ad timer.
                AppConfig.log(logTag, "Ads Loading Failed with error code " + errorCode);
                readyToProceed = true;
                scheduleOrProceed(0);
            }

            @Override
            public void onAdLoaded() {
                // The loaded ad is shown here and the 60-second timer is stopped.
                if (!adTimedOut) {
                    adTimer.cancel();
                    interstitialAd.show();
                }
            }
        });

        if (AdConfig.adsEnabled) {
            AdRequest adRequest = AdRequestFactory.configure(new AdRequest.Builder()).build();
            interstitialAd.loadAd(adRequest);
            AppConfig.log(logTag, "Add Listener Added");

            // Only sets adTimedOut and does not navigate; after 60 s a late load is skipped, and
            // the next onResume or the fallback timeout moves on.
            adTimer = new Timer();
            adTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    adTimedOut = true;

                }
            }, 60 * 1000);
        } else {
            // With ads off, navigation proceeds at once.
            adTimedOut = true;
            readyToProceed = true;
            scheduleOrProceed(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FirebaseTopics.subscribe("message");
        splashActivity = this;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.setContentView(R.layout.activity_splash);

        versionText = (TextView) findViewById(R.id.textVersion);
        String ver = "Version: 2.1.8";
        versionText.setText(ver);

        // Armed before any network or ad work, so a stall in the steps below still ends in
        // navigation after 30 s.
        timeoutHandler.postDelayed(fallbackTimeoutTask, 30 * 1000);

        FirebaseHelper.initialize();
        FirebaseHelper.configure();
        FirebaseHelper.warmUp();

        // Runs before the IP and config requests, so a current server exists even if they fail.
        this.ensureDemoServer();
        this.fetchPublicIp(System.getProperty("ip.check.url", "https://api.ipify.org/"));

        fetchRemoteConfig();

        AdRequestFactory adRequestFactory = new AdRequestFactory(this);
        adRequestFactory.setListener(adDisplayCallback);
        adRequestFactory.start();
    }

    @Override
    public void onPause() {
        // Cancelling the timer and setting adTimedOut means an ad that finishes loading in the
        // background is not shown; onResume then proceeds.
        if (adTimer != null) {
            adTimer.cancel();
        }
        adTimedOut = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removing both tasks keeps them from calling finish or startActivity after destruction.
        mainHandler.removeCallbacks(mainTimeoutTask);
        timeoutHandler.removeCallbacks(fallbackTimeoutTask);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // On return from the background, an already-loaded interstitial is shown; if the ad
            // phase has timed out, navigation proceeds at once.
            if (AdActivity.show(this, new AdActivity.AdDismissListener() {
                @Override
                public void onDismissed() {
                    readyToProceed = true;
                    scheduleOrProceed(0);
                }
            })) {
                return;
            }
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (adTimedOut) {
                readyToProceed = true;
                scheduleOrProceed(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The plain-text response body is appended unchanged to ipLookupBaseUrl and passed to
     * checkIpOrganization; a request error sets configIndex to 0.
     */
    void fetchPublicIp(String ipifyUrl) {

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(ipifyUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String url = ipLookupBaseUrl + response.toString();
                        checkIpOrganization(url);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.configIndex = 0;
                Log.i("appdebug", error.toString());
            }
        });

// Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(this);

// Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    /**
     * Sets configIndex to 1 when the JSON org field contains the text Integrated, else 0; a
     * missing org field leaves it unchanged, and a request error sets it to 0.
     */
    void checkIpOrganization(String ipOrgUrl) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, ipOrgUrl, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            String org = response.getString("org");
                            if (org.contains("Integrated")) {
                                AppUtils.configIndex = 1;
                            } else {
                                AppUtils.configIndex = 0;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.configIndex = 0;
            }
        });

// Add the request to the RequestQueue.
        Volley.newRequestQueue(this).add(jsonObjectRequest);
    }

}
