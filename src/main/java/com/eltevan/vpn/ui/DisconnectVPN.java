/*
 * Binds to OpenVPNService on every resume and immediately shows a non-cancelable dialog asking
 * whether to disconnect. The binding fills vpnService through serviceConnection. Disconnect calls
 * stopVPN(false) when the service is bound, and both buttons dismiss the dialog and finish the
 * activity. onPause unbinds, so each resume binds again and shows the dialog again.
 */
package com.eltevan.vpn.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.eltevan.vpn.R;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

/**
 * Shows a dialog that lets the user disconnect the VPN.
 */
public class DisconnectVPN extends Activity implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    /**
     * Null until the asynchronous bind completes, and reset to null if the service disconnects.
     */
    private IOpenVPNServiceInternal vpnService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            vpnService = IOpenVPNServiceInternal.Stub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            vpnService = null;
        }
    };

    /**
     * cancelable(false) stops the back button or an outside touch from dismissing the dialog, so
     * the user must pick a button.
     */
    private void showDisconnectDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.title_cancel);
        builder.content(R.string.cancel_connection_query);
        builder.cancelable(false);
        builder.contentColor(getResources().getColor(R.color.colorWhiteDark));
        builder.backgroundColorRes(R.color.colorOrange);
        builder.positiveColorRes(R.color.colorWhiteDark);
        builder.negativeColorRes(R.color.colorWhiteDark);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // If Disconnect is tapped before the binding completes, vpnService is still null
                // and the dialog closes without stopping the VPN.
                if (vpnService != null) {
                    try {
                        // Disconnect from service
                        vpnService.stopVPN(false);
                    } catch (RemoteException e) {
                        VpnStatus.logException(e);
                    }
                }
                dialog.dismiss();
                finish();
                finish();

            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                finish();
                finish();
            }
        });
        builder.negativeText("Cancel");
        builder.positiveText("Disconnect");
        builder.show();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        finish();
    }

    /**
     * Every path ends in finish. Positive stops the VPN when bound. Neutral relaunches the last
     * connected profile by passing its name to LaunchVPN. Any other button only closes the
     * activity.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int button) {
        if (button == DialogInterface.BUTTON_POSITIVE) {
            if (vpnService != null) {
                try {
                    // Disconnect from service
                    vpnService.stopVPN(false);
                } catch (RemoteException e) {
                    VpnStatus.logException(e);
                }
            }
        } else if (button == DialogInterface.BUTTON_NEUTRAL) {
            Intent startLW = new Intent(this, LaunchVPN.class);
            startLW.putExtra("de.blinkt.openvpn.profileName", VpnStatus.getLastConnectedVPNProfile());
            startLW.setAction(Intent.ACTION_MAIN);
            startActivity(startLW);
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the bindService call in onResume so that each binding is released.
        unbindService(serviceConnection);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Shown right away, before onServiceConnected has supplied vpnService.
        showDisconnectDialog();
    }

}
