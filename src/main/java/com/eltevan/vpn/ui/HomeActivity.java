/*
 * Runs the main VPN screen: it starts or stops the tunnel, shows connection progress, traffic and
 * remaining time, and runs the ad flows that add time. Connection state comes in two ways: the
 * OpenVPN status and time broadcasts, handled by receivers registered in onCreate, and the
 * VpnStatus listeners plus a service binding set up in onResume and removed in onPause. The chosen
 * server, last known status and uptime are static, so every instance in the process shares them.
 * Picking a server on the map screen returns JSON through onActivityResult, which stores the
 * server and starts a connection at once.
 */
package com.eltevan.vpn.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import com.google.android.material.navigation.NavigationView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.cardview.widget.CardView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.GsonBuilder;

import com.eltevan.vpn.R;
import com.eltevan.vpn.model.Server;
import com.dd.morphingbutton.MorphingButton;
import com.dd.morphingbutton.impl.IndeterminateProgressButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.VpnStatus;

import shared.vpn.app.AdConfig;
import shared.vpn.app.UptimeStore;
import shared.vpn.app.ads.AdRequestFactory;
import shared.vpn.app.util.AppConfig;
import shared.vpn.app.util.AppUtils;
import shared.vpn.app.util.ImageLoader;

public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, VpnStatus.ByteCountListener, VpnStatus.StateListener {

    private static final String logTag = HomeActivity.class.getSimpleName();

    private boolean profileLoaded = false;
    /**
     * Static, so the value lives as long as the process, not one activity instance; only the
     * DISCONNECTING and STARTING broadcasts change it.
     */
    private static ConnectionStatus connectionStatus = ConnectionStatus.LEVEL_NOTCONNECTED;
    /**
     * Null until set by the map result or filled in by showSelectedServer from ServerManager;
     * launchVpn goes back to the splash screen while it is still null.
     */
    private static Server selectedServer = null;
    /**
     * Seconds of time left, shared with the timer receiver, addTime and UptimeStore; onResume
     * reloads it from UptimeStore.
     */
    private static long uptimeSeconds = 0;

    private TextView headerEmailText;
    private TextView headerNameText;
    private TextView versionText;
    private TextView timerText;
    private TextView statusMsgText;
    private TextView selectedProfileNameText;
    private TextView trafficInText;
    private TextView trafficOutText;
    private TextView trafficTotalInText;
    private TextView trafficTotalOutText;

    private View trafficView;
    private Button addTimeButton;
    private CardView referCard;

    private IndeterminateProgressButton connectButton;

    private BroadcastReceiver statusReceiver;
    private BroadcastReceiver timeReceiver;

    /**
     * Binder to the running OpenVPN service; non-null only between onServiceConnected and
     * onServiceDisconnected, so callers must null-check it.
     */
    private IOpenVPNServiceInternal vpnService;

    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;

    /**
     * An active tunnel is stopped through the DisconnectVPN screen; otherwise the button becomes a
     * progress bar before the launch so it cannot be tapped again while connecting.
     */
    private void toggleVpn() {
        if (VpnStatus.isVPNActive()) {
            startActivity(new Intent(this, DisconnectVPN.class));
        } else {
            showConnecting();
            launchVpn();
        }
    }

    /**
     * Hands a profile to the OpenVPN LaunchVPN activity, which owns the permission prompt and the
     * actual start.
     */
    private void launchVpn() {
        if (selectedServer == null) {
            returnToSplash();
            return;
        }

        // A configIndex of 0 selects firstConfig; any other value, including negatives, selects
        // secondConfig.
        if (AppUtils.configIndex == 0) {
            AppConfig.activeConfig = AppConfig.firstConfig;
            Log.i("vpn_config", "First Config");
        } else {
            AppConfig.activeConfig = AppConfig.secondConfig;
            Log.i("vpn_config", "second COnfig");
        }
        // When the chosen config is null no intent is sent, so nothing is launched.
        if (AppConfig.activeConfig != null) {
            Intent launchVPN = new Intent(this, LaunchVPN.class);
            launchVPN.putExtra("de.blinkt.openvpn.profileName", "default");
            // String.replace removes every occurrence of the literal substring before the profile
            // text is passed on.
            launchVPN.putExtra("de.blinkt.openvpn.profileData", AppConfig.activeConfig.replace("IlU", ""));
            launchVPN.putExtra("de.blinkt.openvpn.profileIP", "default");
            launchVPN.setAction(Intent.ACTION_MAIN);

            startActivity(launchVPN);
        }
    }

    /**
     * Enum.valueOf needs the "status" extra to be an exact ConnectionStatus name; a missing extra
     * throws NullPointerException and an unknown name throws IllegalArgumentException.
     */
    private void onStatusReceived(Context context, Intent intent) {
        ConnectionStatus status = ConnectionStatus.valueOf(intent.getStringExtra("status"));
        if (status == ConnectionStatus.LEVEL_DISCONNECTING) {
            connectionStatus = status;
            showReady();
        } else if (status == ConnectionStatus.LEVEL_STARTING) {
            connectionStatus = status;
            showConnecting();
        }
        // Runs for every status, so for DISCONNECTING and STARTING the UI is set twice: first by
        // the branch above, then by this switch.
        updateStatusUi(status);
    }

    /**
     * Sets the button and status text for a level without touching the stored connectionStatus.
     * Levels that are not listed leave the UI as it was.
     */
    private void updateStatusUi(ConnectionStatus status) {
        switch (status) {
            case LEVEL_CONNECTED:
                showConnected();
                break;
            case LEVEL_VPNPAUSED:
                statusMsgText.setText("Connection Paused");
                break;
            case LEVEL_CONNECTING_SERVER_REPLIED:
                statusMsgText.setText("Authenticating the credentials");
                break;
            case LEVEL_CONNECTING_NO_SERVER_REPLY_YET:
                statusMsgText.setText("Waiting for server response");
                break;
            case LEVEL_NONETWORK:
                showReady();
                break;
            case LEVEL_NOTCONNECTED:
                showReady();
                statusMsgText.setText("VPN Service started");
                break;
            case LEVEL_START:
                statusMsgText.setText("VPN Service started");
                break;
            case LEVEL_AUTH_FAILED:
                showReady();
                statusMsgText.setText("Authentication Failed");
                break;
            case LEVEL_WAITING_FOR_USER_INPUT:
                statusMsgText.setText("Waiting for user credentials");
                break;
            case UNKNOWN_LEVEL:
                // The button has to be unblocked here as well, because showConnecting blocked
                // touch and only the reset paths release it.
                connectButton.unblockTouch();
                connectButton.morph(cyanParams("Connect"));
                statusMsgText.setText("UNKNOWN");
            default:
                break;
        }
    }

    @Override
    public void updateByteCount(long in, long out, long diffIn, long diffOut) {
        // Totals are formatted in bytes and rates in bits.
        boolean speedInBits = false;
        Resources r = this.getResources();
        // The format string puts argument 2 (the rate, from diffIn halved) before argument 1 (the
        // total byte count), so the rate is shown first.
        trafficInText.setText(String.format("%2$s %1$s", OpenVPNService.humanReadableByteCount(in, speedInBits, r), OpenVPNService.humanReadableByteCount(diffIn / 2, true, r)));
        trafficOutText.setText(String.format("%2$s %1$s", OpenVPNService.humanReadableByteCount(out, speedInBits, r), OpenVPNService.humanReadableByteCount(diffOut / 2, true, r)));
    }

    @Override
    public void updateState(String status, String logMessage, int resid, ConnectionStatus level) {
        // Shows a long toast for every state callback from VpnStatus, which is registered in
        // onResume and removed in onPause.
        Toast.makeText(this, "Statue Update: " + status, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setConnectedVPN(String msg) {

    }

    /**
     * Shows hours only when they are non-zero. For example, 3725 gives minutes 62 and hours 1,
     * then minutes 2 and seconds 5, so "01:02:05"; 125 gives "02:05".
     */
    private String formatTime(long seconds) {
        Long minutes = seconds / 60;
        Long hours = minutes / 60;
        minutes = minutes % 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    // add 3600 seconds to the timer value
    private void addTime() {
        // Adds one hour to the current uptime. With uptimeSeconds at 1800 the new value is 5400,
        // which is saved and, when no tunnel is up, shown as "01:30:00".
        long increment = 3600;
        increment += uptimeSeconds;

        UptimeStore.saveUptime(this, increment);
        // While connected the label is left alone, since the time broadcast from the service
        // rewrites it.
        if (!isVpnConnected())
            timerText.setText(formatTime(increment));

        uptimeSeconds = increment;

        // The new total reaches the service only if it is bound at this moment; otherwise only the
        // stored value and the static field change.
        if (vpnService != null) {
            try {
                vpnService.setUptime(increment);
            } catch (RemoteException e) {
                VpnStatus.logException(e);
                AppConfig.log(logTag, "time instance file updated");
            }
        }
    }

    private void loadAccountInfo() {
        // Fills the drawer header's name and email fields with values from the account object;
        // this runs on every onResume.
        de.blinkt.openvpn.a.b_2 accountManager = de.blinkt.openvpn.a.b_2.a(this);
        accountManager.f();
        profileLoaded = true;
        boolean authenticated = true;
        if (authenticated) {
            headerNameText.setText(accountManager.e());
            headerEmailText.setText(accountManager.b());
        } else {
            headerNameText.setText("");
            headerEmailText.setText("Sign in to get more features");
        }
    }

    private boolean isVpnConnected() {
        return VpnStatus.isVPNActive();
    }

    private void showSelectedServer() {

        // Falls back to ServerManager's current server when no server was picked, and caches it in
        // the static field.
        if (selectedServer == null) {
            selectedServer = de.blinkt.openvpn.a.ServerManager.getInstance().getCurrentServer();
        }

        if (selectedServer != null) {
            selectedProfileNameText.setText(selectedServer.getCountryLong());

            // A flag of "local" uses the bundled drawable; any other flag is loaded from
            // FlagImages.baseUrl() plus the flag value, with flag_unknown shown when that load
            // fails.
            if ("local".equals(selectedServer.getFlag())) {
                ((ImageView) findViewById(R.id.imageFlag)).setImageResource(R.drawable.flag_nl);
            } else {
                ImageLoader.load(de.blinkt.openvpn.a.FlagImages.baseUrl() + selectedServer.getFlag(), (ImageView) findViewById(R.id.imageFlag), R.drawable.flag_unknown);
            }
        }
    }

    // open the user profile screen
    private void openProfile() {
        startActivity(new Intent(this, UserProfileActivity.class));
    }

    private void loadRewardAd() {
        // A new request is built each time; this runs at start-up when ads are on and again after
        // each rewarded ad closes.
        rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", AdRequestFactory.configure(new AdRequest.Builder()).build());
    }

    // show connected button design when service is connected
    private void showConnected() {
        // Unblocks the button after the progress state from showConnecting and morphs it to a
        // green Disconnect button.
        connectButton.unblockTouch();
        connectButton.morph(greenParams("Disconnect"));
        statusMsgText.setText("Connected");

        // The no-argument Handler posts to this thread's looper, so the ad request starts on the
        // UI thread five seconds after connecting; its result is ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdRequestFactory adRequestFactory = new AdRequestFactory(HomeActivity.this);
                adRequestFactory.setListener(new AdRequestFactory.Listener() {
                    @Override
                    public void onResult(boolean newPolicy) {

                    }
                });
                adRequestFactory.start();
            }
        }, 5000);

    }

    // show ready for connect when service is not connected
    private void showReady() {
        // Shared reset used by the disconnecting, no-network, not-connected and auth-failed
        // states.
        connectButton.unblockTouch();
        connectButton.morph(cyanParams("Connect"));
        statusMsgText.setText("Ready to connect");
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an existing SplashActivity in the task is brought back with
     * the activities above it cleared, and finish() removes this screen as well.
     */
    private void returnToSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        // clear the activities above the splash screen
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void openMap() {
        Intent intent = new Intent(this, MapActivity.class);
        // Request code 101 must match the check in onActivityResult.
        startActivityForResult(intent, 101);

    }

    /**
     * A tap before the rewarded ad has loaded only writes a log line; time is added only from the
     * onRewarded callback.
     */
    private void showRewardAd() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            AppConfig.log(logTag, "Ad is not loaded yet");
        }
    }

    /**
     * Morphs from cyan to a thin gray progress bar sized by the mb_ dimensions; touch stays
     * blocked until a status morphs the button back.
     */
    private void showConnecting() {
        int fromColor = getColorValue(R.color.colorCyan);
        int toColor = getColorValue(R.color.mb_gray);
        int radius = getDimensionPixels(R.dimen.mb_corner_radius_4);
        int width = getDimensionPixels(R.dimen.mb_width_200);
        int height = getDimensionPixels(R.dimen.mb_height_8);
        int duration = getIntegerValue(R.integer.mb_animation);
        connectButton.blockTouch();
        connectButton.morphToProgress(toColor, radius, width, height, duration, fromColor);
    }

    public int getColorValue(@ColorRes int colorId) {
        return getResources().getColor(colorId);
    }

    public int getIntegerValue(@IntegerRes int integerId) {
        return getResources().getInteger(integerId);
    }

    public int getDimensionPixels(@DimenRes int dimenId) {
        return (int) getResources().getDimension(dimenId);
    }

    /**
     * Shared size and animation for both resting button states; the corner radius is a fixed 50
     * px, not a dimension resource.
     */
    MorphingButton.Params baseParams() {
        return MorphingButton.Params.create()
                .duration(getIntegerValue(R.integer.mb_animation))
                .cornerRadius(50)
                .width(getDimensionPixels(R.dimen.mb_width_200))
                .height(getDimensionPixels(R.dimen.mb_height_56));
    }

    /**
     * Resting style for the Connect state.
     */
    MorphingButton.Params cyanParams(String text) {
        return baseParams()
                .color(getColorValue(R.color.colorCyan))
                .colorPressed(getColorValue(R.color.colorCyanDark))
                .text(text);
    }

    /**
     * Resting style for the Disconnect state.
     */
    MorphingButton.Params greenParams(String text) {
        return baseParams()
                .color(getColorValue(R.color.mb_green))
                .colorPressed(getColorValue(R.color.mb_green_dark))
                .text(text);
    }

    /**
     * Creates both ad objects and their listeners on every onCreate, but the first loads run only
     * when AdConfig.adsEnabled is set.
     */
    void initAds() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                AppConfig.log(logTag, "Reward Ad Video Loaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                AppConfig.log(logTag, "Reward Ad Video Opened");
            }

            @Override
            public void onRewardedVideoStarted() {
                AppConfig.log(logTag, "Reward Ad Video Started");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // A new rewarded ad is loaded after each one closes, so the next add-time tap can
                // show one.
                loadRewardAd();
                AppConfig.log(logTag, "Reward Video Ad Closed");
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // The reward is the only path that adds time to the countdown.
                addTime();
                AppConfig.log(logTag, "User Rewarded for watching ad");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                AppConfig.log(logTag, "Reward Ad Left Application");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                AppConfig.log(logTag, "Reward Ad Loading Failed with code " + i);
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // after showing the ad start loading a new one
                interstitialAd.loadAd(AdRequestFactory.configure(new AdRequest.Builder()).build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                AppConfig.log(logTag, "Ads Loading Failed with error code " + i);
                interstitialAd.loadAd(AdRequestFactory.configure(new AdRequest.Builder()).build());
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                interstitialAd.loadAd(AdRequestFactory.configure(new AdRequest.Builder()).build());
            }
        });


        if (AdConfig.adsEnabled) {
            loadRewardAd();
            interstitialAd.loadAd(AdRequestFactory.configure(new AdRequest.Builder()).build());
        }

    }

    /**
     * Tries AdActivity first; when it shows, its dismiss callback finishes this activity.
     * Otherwise the result is whether the interstitial reports loaded.
     */
    boolean showInterstitialIfReady() {
        AppConfig.log(logTag, "Trying to show the add");


        if (AdActivity.show(this, new AdActivity.AdDismissListener() {
            @Override
            public void onDismissed() {
                finish();
            }
        })) return true;

        if (interstitialAd.isLoaded()) {
            AppConfig.log(logTag, "Showing the add");
            return true;
        }
        AppConfig.log(logTag, "The interstitial wasn't loaded yet.");
        return false;

    }

    /**
     * Same check as showInterstitialIfReady, but dismissing the AdActivity does nothing, so this
     * screen stays open after a connect tap.
     */
    boolean showInterstitialAfterDelay() {


        if (AdActivity.show(this, new AdActivity.AdDismissListener() {
            @Override
            public void onDismissed() {
            }
        })) return true;

        if (interstitialAd.isLoaded()) {
            return true;
        }
        return false;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or a cancelled result is ignored, and the current server is left
        // unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {

            //here we have the servers returns from map activity
            GsonBuilder mapper = new GsonBuilder();
            // Gson rebuilds the Server from the JSON string extra; picking a server connects at
            // once, without going through toggleVpn or the progress state.
            selectedServer = mapper.create().fromJson(data.getStringExtra("selectedServer"), Server.class);
            showSelectedServer();
            launchVpn();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; only a second press tries the ad and leaves the
        // screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            showInterstitialIfReady();
            super.onBackPressed();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Bot Changer");
        setSupportActionBar(toolbar);

        // Starts the remote config fetch each time this screen is created; the dialogs later in
        // this method read AppConfig fields.
        SplashActivity.fetchRemoteConfig();

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        logoutPending = false;

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // initialize views
        statusMsgText = findViewById(R.id.status_msg);
        trafficView = findViewById(R.id.traffic_view);

        trafficInText = findViewById(R.id.traffic_in_txt);
        trafficOutText = findViewById(R.id.traffic_out_txt);
        trafficTotalInText = findViewById(R.id.traffic_total_in_txt);
        trafficTotalOutText = findViewById(R.id.traffic_total_out_txt);
        timerText = findViewById(R.id.timer_txt);
        addTimeButton = findViewById(R.id.add_time_btn);
        referCard = findViewById(R.id.cardViewRefer);
        selectedProfileNameText = findViewById(R.id.selected_profile_name);

        View navHeader = navigationView.getHeaderView(0);
        headerNameText = navHeader.findViewById(R.id.header_name_txt);
        headerEmailText = navHeader.findViewById(R.id.header_email_txt);

        trafficView.setVisibility(View.GONE);
        timerText.setText(formatTime(0));

        connectButton = findViewById(R.id.connect_button);

        versionText = findViewById(R.id.textVersion);
        versionText.setText("Version: 2.1.8");

        // When showAdAfterConnect is set, the connect or disconnect starts first and the ad check
        // runs one second later.
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AdConfig.showAdAfterConnect) {
                    toggleVpn();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showInterstitialAfterDelay();
                        }
                    }, 1000);
                } else {
                    toggleVpn();
                }
            }
        });

        addTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRewardAd();
            }
        });


        referCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a mail composer through ACTION_VIEW on a mailto URI, with the subject,
                // body and recipient packed into the query.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_VIEW);
                emailIntent.setData(Uri.parse("mailto:?subject=Bot Changer VPN&body=Please describe your issue as much as you can and send us details like, your city, country, ISP, server that you were trying to connect and ofcourse the issue you are facing... &to=support@vpnhelp.example"));
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));

            }
        });

        findViewById(R.id.server_title_view)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openMap();
                    }
                });

        findViewById(R.id.toolbar_map_img)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openMap();
                    }
                });

        // set button state on load
        if (isVpnConnected()) {
            connectButton.unblockTouch();
            connectButton.morph(greenParams("Disconnect"));
            statusMsgText.setText("Connected");
        } else {
            connectButton.unblockTouch();
            connectButton.morph(cyanParams("Connect"));
            statusMsgText.setText("Ready to connect");
        }

        // register status receivers
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                onStatusReceived(context, intent);
            }
        };
        // The receiver is not exported, so only this app's broadcasts reach it; it and
        // timeReceiver are unregistered in onDestroy.
        ContextCompat.registerReceiver(this, statusReceiver, new IntentFilter("de.blinkt.openvpn.VPN_STATUS"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // register time receiver
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                // A missing extra reads as 0, which resets the timer and the stored uptime to
                // zero.
                uptimeSeconds = intent.getLongExtra("uptime", 0);
                timerText.setText(formatTime(uptimeSeconds));
                UptimeStore.saveUptime(getApplicationContext(), uptimeSeconds);
            }
        };
        ContextCompat.registerReceiver(this, timeReceiver, new IntentFilter("de.blinkt.openvpn.VPN_TIME"), ContextCompat.RECEIVER_NOT_EXPORTED);

        BroadcastReceiver configReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {

            }
        };


        initAds();

        de.blinkt.openvpn.a.ServerManager.getInstance().beforeImportantDialog();

        // Any positive flag shows the notice; the dialog cannot be cancelled, so it has to be
        // closed with its Okay button.
        if (AppConfig.importantFlag > 0) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title("Important");
            builder.titleGravity(GravityEnum.CENTER);
            builder.contentGravity(GravityEnum.CENTER);
            builder.cancelable(false);
            builder.content(AppConfig.importantMessage);
            builder.negativeText("Okay");

            builder.titleColorRes(R.color.colorBlack);

            builder.contentColor(getResources().getColor(R.color.colorWhiteDark));
            builder.backgroundColorRes(R.color.colorOrange);
            builder.positiveColorRes(R.color.colorWhiteDark);
            builder.dividerColorRes(R.color.colorOrangeDark);
            builder.negativeColorRes(R.color.colorWhiteDark);
            builder.show();
        }

        de.blinkt.openvpn.a.ServerManager.getInstance().beforeUpdateDialog();

        // Compares the remote latest version with a fixed build threshold; the positive button
        // opens a link through AppUtils.openLink.
        if (AppConfig.latestVersion > 218L) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title("Update");
            builder.titleGravity(GravityEnum.CENTER);
            builder.contentGravity(GravityEnum.CENTER);
            builder.cancelable(false);
            builder.content(AppConfig.updateMessage);
            builder.positiveText("Update Now");
            builder.negativeText("Thanks, Later");
            builder.titleColorRes(R.color.colorBlack);
            builder.contentColor(getResources().getColor(R.color.colorWhiteDark));
            builder.backgroundColorRes(R.color.colorOrange);
            builder.positiveColorRes(R.color.colorWhiteDark);
            builder.negativeColorRes(R.color.colorWhiteDark);
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    AppUtils.openLink(context);
                }
            });
            builder.show();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Runs once per instance, matching the single receiver registrations in onCreate.
        rewardedVideoAd.destroy(this);
        unregisterReceiver(statusReceiver);
        unregisterReceiver(timeReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Each step undoes one step of onResume: the service binding and both VpnStatus listeners
        // are dropped while the screen is hidden.
        rewardedVideoAd.pause(this);
        VpnStatus.removeByteCountListener(this);
        VpnStatus.removeStateListener(this);
        unbindService(vpnConnection);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        rewardedVideoAd.resume(this);

        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");
        // BIND_AUTO_CREATE creates the service if it is not running; vpnService is set later, in
        // the connection callback.
        bindService(intent, vpnConnection, this.BIND_AUTO_CREATE);
        VpnStatus.addStateListener(this);
        VpnStatus.addByteCountListener(this);


        // Reloads the saved uptime into the static field but does not redraw timerText, so the
        // label changes only on the next time broadcast or addTime.
        uptimeSeconds = UptimeStore.loadUptime(this);

        showSelectedServer();
        loadAccountInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // About, update and rate-us all go to the same AppUtils.openLink call; quit only finishes
        // this activity.
        if (id == R.id.nav_profile) {
            openProfile();
        } else if (id == R.id.nav_about) {
            AppUtils.openLink(this);
        } else if (id == R.id.nav_update) {
            AppUtils.openLink(this);
        } else if (id == R.id.nav_rateus) {
            AppUtils.openLink(this);
        } else if (id == R.id.nav_quit) {
            finish();
        }

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        // Returning true marks the item as selected; the drawer has already been closed for every
        // item.
        return true;
    }

    /**
     * A field, not a local, so that unbindService in onPause gets the same connection object that
     * bindService used in onResume.
     */
    private ServiceConnection vpnConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            vpnService = IOpenVPNServiceInternal.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            vpnService = null;
        }
    };


}
