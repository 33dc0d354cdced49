package com.eltevan.vpn.ui.newui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.callbacks.ConnectionInterstitialLoader;
import app.ui.callbacks.ConnectionResetRunnable;
import app.ui.callbacks.MarketRateCallback;
import app.ui.callbacks.PluginClickCallback;
import app.ui.callbacks.PrivacyPolicyClickListener;
import app.ui.callbacks.RateAppClickListener;
import app.ui.callbacks.ServerListClickListener;
import app.ui.callbacks.ShareAppClickListener;
import app.ui.callbacks.SupportEmailClickListener;

import com.eltevan.vpn.R;
import com.eltevan.vpn.SagerNet;
import com.eltevan.vpn.database.ProxyEntity;
import com.eltevan.vpn.database.ProxyStorage;
import com.eltevan.vpn.database.SagerDatabase;
import com.eltevan.vpn.ui.VpnRequestActivity;
import com.example.myloadingbutton.MyLoadingButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import libcore.VpnEngine;

import prefs.PreferenceHelper;

/**
 * The connection screen: the selected server's title (a tap opens the server list), the
 * connection state, the connect button and the app's links.
 */
public class ConnectionActivity extends AppCompatActivity implements RecommendServersAdapter.OnServerClickListener {
    public static final int initialValue = 0;

    public TextView titleView;
    public TextView statusView;
    public MyLoadingButton connectButton;
    public boolean isConnected;

    public BottomSheetDialog bottomSheetDialog;
    public RecyclerView addressRecyclerView;
    public RecommendServersAdapter serverAdapter;

    public String openVpnServer;
    public PreferenceHelper openVpnSetting;
    public boolean isDefaultOpenVpn;
    public String openVpnAddress;
    public String serverTitle;

    public InterstitialAd interstitialAd;
    public boolean pendingConnect;
    public String selectedServer;
    public String serverConfig;
    /** Asks for the VPN permission through VpnRequestActivity, which starts the service; true means refused. */
    public final ActivityResultLauncher<Void> connectLauncher = registerForActivityResult(new ActivityResultContract<Void, Boolean>() {
        @Override
        public Intent createIntent(Context context, Void input) {
            return new Intent(context, VpnRequestActivity.class);
        }

        @Override
        public Boolean parseResult(int resultCode, Intent intent) {
            return resultCode != RESULT_OK;
        }
    }, failed -> {
        if (failed) {
            Toast.makeText(this, R.string.vpn_permission_denied, Toast.LENGTH_SHORT).show();
        }
    });

    public boolean isNewVersionAvailable;
    public String updateMessage;
    public String inAppMessage;
    public boolean autoConnect;
    public boolean autoClose;
    public boolean isInAppDialogAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection);
        isNewVersionAvailable = getIntent().getBooleanExtra("isNewVersionAvailable", false);
        updateMessage = getIntent().getStringExtra("updateMessage");
        inAppMessage = getIntent().getStringExtra("inAppMessage");
        autoConnect = getIntent().getBooleanExtra("autoConnect", false);
        autoClose = getIntent().getBooleanExtra("autoClose", false);
        isInAppDialogAvailable = getIntent().getBooleanExtra("isInAppDialogAvailable", false);

        openVpnSetting = new PreferenceHelper(this);
        openVpnServer = (String) openVpnSetting.get("openvpn_server", "");
        makeDefaultOpenVpnSelected();
        titleView = findViewById(R.id.server_title_view);
        statusView = findViewById(R.id.status_msg);
        connectButton = findViewById(R.id.connect_button);
        titleView.setText("Select a server");
        selectServer();

        titleView.setOnClickListener(new ServerListClickListener(this));
        connectButton.setOnClickListener(view -> connect());
        findViewById(R.id.privacy_policy).setOnClickListener(new PrivacyPolicyClickListener(this));
        findViewById(R.id.rate_app).setOnClickListener(new RateAppClickListener(this));
        findViewById(R.id.share_app).setOnClickListener(new ShareAppClickListener(this, 0));
        findViewById(R.id.support_email).setOnClickListener(new SupportEmailClickListener(this));
        if (isNewVersionAvailable) {
            showPrompt(updateMessage, "Update", new MarketRateCallback(this));
        } else if (isInAppDialogAvailable) {
            showPrompt(inAppMessage, "Open", new PluginClickCallback(this));
        }

        VpnEngine.setListener(this::showState);
        showState(VpnEngine.isRunning());
        loadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VpnEngine.setListener(null);
    }

    /** Leaving the screen shows the exit ad when one is loaded; its dismissal finishes the screen. */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new AdDismissFinishCallback(this));
            interstitialAd.show(this);
        } else {
            super.onBackPressed();
        }
    }

    private void showPrompt(String message, String action, prompts.PromptAction prompt) {
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(action, (dialog, which) -> prompt.perform())
                .setNegativeButton("Later", null)
                .show();
    }

    public MyLoadingButton getConnectButton() {
        return connectButton;
    }

    /**
     * Connects (after the interstitial, when one is loaded) or disconnects. An OpenVPN selection
     * is a pending connect with its Base64 config, which the ad listener decodes and starts.
     */
    public void connect() {
        if (isConnected) {
            SagerNet.stopService();
            return;
        }
        pendingConnect = isDefaultOpenVpn;
        selectedServer = openVpnAddress;
        app.ui.callbacks.ConnectionAdListener adListener = new app.ui.callbacks.ConnectionAdListener(this);
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(adListener);
            interstitialAd.show(this);
        } else {
            // No fill: the listener goes on as if the ad had been dismissed.
            adListener.onAdDismissedFullScreenContent();
        }
    }

    public void loadInterstitialAd() {
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), new AdRequest.Builder().build(), new ConnectionInterstitialLoader(this));
    }

    public void setServerConfig(String config) {
        serverConfig = config;
    }

    /** Hands the decoded config to the engine; the VPN permission's grant starts it. */
    public void startVpn() {
        pendingConnect = false;
        VpnEngine.setConfig(serverConfig);
        connectLauncher.launch(null, null);
    }

    /** Shows the service state on the status line and the connect button. */
    public void showState(boolean connected) {
        statusView.setText(connected ? "Connected" : "Disconnected");
        if (connected) {
            isConnected = true;
            connectButton.setColor(R.color.colorOrange);
            connectButton.label.setText("Disconnect");
        } else {
            connectButton.post(new ConnectionResetRunnable(this, 0));
        }
    }

    /** Shows the title of the stored selection and applies its server. */
    private void selectServer() {
        long selectedId = ProxyStorage.selectedId();
        for (ProxyEntity proxy : SagerDatabase.proxyDao().getAll()) {
            if (proxy.id == selectedId) {
                String title = formatTitle(proxy.displayName());
                launch((scope, continuation) -> SelectServerSetTitleKt.selectServerSetTitle(this, title, continuation));
                launch((scope, continuation) -> SelectServerRefreshKt.selectServerRefresh(this, continuation));
            }
        }
    }

    /** Re-applies the stored OpenVPN selection. */
    private void makeDefaultOpenVpnSelected() {
        launch((scope, continuation) -> DefaultOpenVpnRefresh1Kt.defaultOpenVpnRefresh1(this, continuation));
        launch((scope, continuation) -> DefaultOpenVpnRefresh2Kt.defaultOpenVpnRefresh2(this, continuation));
        launch((scope, continuation) -> DefaultOpenVpnRefresh3Kt.defaultOpenVpnRefresh3(this, continuation));
    }

    /** A server chosen in the list becomes the selection; an OpenVPN entry is titled by its serverTitle; the list closes. */
    @Override
    public void onServerClick(ProxyEntity proxyEntity, int position) {
        Ref.ObjectRef<String> nameRef = new Ref.ObjectRef<>();
        launch((scope, continuation) -> ServersClickProxyUpdateKt.serversClickProxyUpdate(this, nameRef, proxyEntity, continuation));
        launch((scope, continuation) -> {
            if (isDefaultOpenVpn) {
                // Posted after the update's own title step, which it replaces.
                titleView.post(() -> titleView.setText(serverTitle));
            }
            return Unit.INSTANCE;
        });
        launch((scope, continuation) -> ServersClickDelayKt.serversClickDelay(continuation));
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    /** Runs a step of the screen's work on the main thread. */
    private void launch(Function2<CoroutineScope, Continuation<? super Unit>, Object> block) {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, block);
    }

    /** The title shown for a server name "US-5-x-Paris" is its last part, "Paris". */
    public String formatTitle(String name) {
        if (name == null) {
            return null;
        }
        String[] parts = name.split("-");
        return parts[parts.length - 1];
    }

    /** Keeps the chosen OpenVPN server (its country code) in the setting. */
    public void applyOpenVpnSelection(ConnectionActivity activity, String server, PreferenceHelper setting) {
        setting.put("openvpn_server", server);
    }
}
