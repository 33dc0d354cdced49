package com.eltevan.vpn.ui.newui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eltevan.vpn.R;
import com.example.myloadingbutton.MyLoadingButton;

import libcore.VpnEngine;

import prefs.PreferenceHelper;

/**
 * The connection screen: the selected server's title, the connection state and the connect
 * button.
 */
public class ConnectionActivity extends AppCompatActivity {
    public static final int initialValue = 0;

    public TextView titleView;
    public TextView statusView;
    public MyLoadingButton connectButton;
    public boolean isConnected;

    public String openVpnServer;
    public PreferenceHelper openVpnSetting;
    public boolean isDefaultOpenVpn;
    public String openVpnAddress;
    public String serverTitle;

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
        titleView = findViewById(R.id.server_title_view);
        statusView = findViewById(R.id.status_msg);
        connectButton = findViewById(R.id.connect_button);
        titleView.setText((String) openVpnSetting.get("server_title", "Select a server"));
        showState(VpnEngine.isRunning());
    }

    public MyLoadingButton getConnectButton() {
        return connectButton;
    }

    /** Shows the service state on the status line and the connect button. */
    public void showState(boolean connected) {
        isConnected = connected;
        statusView.setText(connected ? "Connected" : "Disconnected");
        if (connected) {
            connectButton.setColor(R.color.colorOrange);
            connectButton.label.setText("Disconnect");
        } else {
            connectButton.resetState();
            connectButton.setColor(R.color.colorSecondary);
            connectButton.label.setText("Connect");
        }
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
