package com.eltevan.vpn.ui;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.a0_2;

import com.eltevan.vpn.SagerNet;
import com.eltevan.vpn.database.ProxyStorage;

import ej.p_2;

import fj.j_2;

import java.util.Objects;

import r7.LambdaBroadcastReceiver;
import r7.Utils;

/**
 * Asks for VPN permission and starts the service. If the screen is locked, it waits for the user
 * to unlock first.
 */
public final class VpnRequestActivity extends h.h_2 {
    public static final int DEFAULT_FLAG;
    public final androidx.activity.result.d_2<Void> prepareLauncher = B(new VpnRequestActivity.VpnPrepareContract(), new a0_2(this));
    public BroadcastReceiver userPresentReceiver;

    /**
     * b() answers without showing UI where it can. If it returns null, the launcher calls a() and
     * shows the system consent dialog.
     */
    public static final class VpnPrepareContract extends f.a_2 {
        public Intent pendingIntent;
        @Override
        public Intent a(Context context, Object input) {
            Intent intent = this.pendingIntent;
            Objects.requireNonNull(intent);
            this.pendingIntent = null;
            return intent;
        }
        @Override
        public f.a_2.a_3 b(Context context, Object input) {
            // Only "vpn" mode needs system consent. Other modes start the service directly.
            if (Objects.equals(ProxyStorage.INSTANCE.getServiceMode(), "vpn")) {
                Intent intent;
                try {
                    // This returns null when consent is already granted.
                    intent = VpnService.prepare(context);
                } catch (Exception exc) {
                    // Log tag is the simple name of the calling class.
                    String className = Thread.currentThread().getStackTrace()[4].getClassName();
                    String tag;
                    if (i5.b_2.i(className)) {
                        if (className == null) {
                            tag = null;
                        } else {
                            tag = "";
                        }
                    } else {
                        int lastDot = className.lastIndexOf(".");
                        if (-1 != lastDot && className.length() - 1 != lastDot) {
                            tag = className.substring(lastDot + 1);
                        } else {
                            tag = "";
                        }
                    }

                    Log.w(tag, exc);
                    Toast.makeText(context, Utils.readableMessage(exc), Toast.LENGTH_LONG).show();
                    // A failed prepare falls through like granted consent, so the service is still
                    // started below.
                    intent = null;
                }

                if (intent != null) {
                    this.pendingIntent = intent;
                    // A null return makes the launcher create the consent intent through a().
                    return null;
                }
            }
            SagerNet.startService();
            // FALSE means "not failed", the same meaning as c()'s result.
            return new f.a_2.a_3<>(Boolean.FALSE);
        }
        @Override
        public Object c(int resultCode, Intent intent) {
            boolean failed;
            // -1 is RESULT_OK, meaning the user granted consent in the system dialog.
            if (resultCode == -1) {
                SagerNet.startService();
                failed = false;
            } else {
                String message = "Failed to start VpnService: " + intent;
                // Log tag is the simple name of the calling class.
                String className = Thread.currentThread().getStackTrace()[4].getClassName();
                String tag;
                if (i5.b_2.i(className)) {
                    if (className == null) {
                        tag = null;
                    } else {
                        tag = "";
                    }
                } else {
                    int lastDot = className.lastIndexOf(".");
                    if (-1 != lastDot && className.length() - 1 != lastDot) {
                        tag = androidx.activity.result.e_2.b(".", lastDot, className);
                    } else {
                        tag = "";
                    }
                }

                Log.e(tag, message);
                failed = true;
            }

            // True means the user refused or the dialog failed. The service is not started in that
            // case.
            return failed;
        }
    }

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object systemService = g0.a_2.d(this, KeyguardManager.class);
        Objects.requireNonNull(systemService);
        if (((KeyguardManager) systemService).isKeyguardLocked()) {
            // Waits for the device to be unlocked before asking for VPN permission.
            final class UserPresentListener extends j_2 implements p_2 {
                @Override
                public Object j(Object context, Object intent) {
                    VpnRequestActivity.this.prepareLauncher.a(null, null);
                    return si.l_2.a;
                }

                UserPresentListener() {
                    super(2);
                }
            }
            UserPresentListener listener = new UserPresentListener();
            // The receiver is kept so onDestroy can unregister it. Every unlock broadcast launches
            // a new request while it stays registered.
            this.registerReceiver(this.userPresentReceiver = new LambdaBroadcastReceiver(listener), new IntentFilter("android.intent.action.USER_PRESENT"));
        } else {
            this.prepareLauncher.a(null, null);
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is null when the device was already unlocked in onCreate.
        BroadcastReceiver receiver = this.userPresentReceiver;
        if (receiver != null) {
            this.unregisterReceiver(receiver);
        }
    }
}
