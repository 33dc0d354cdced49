/*
 * Gets the system VPN permission when needed and starts the proxy service, then returns RESULT_OK
 * or RESULT_CANCELED to its caller and finishes. onCreate launches prepareLauncher at once, or, if
 * the keyguard is locked, registers a USER_PRESENT receiver that launches it after unlock.
 * VpnPrepareContract decides in getSynchronousResult whether the consent dialog is needed; if not,
 * it starts the service itself, and if so it stores the consent intent for createIntent and starts
 * the service in parseResult once consent is granted.
 */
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.hutool.core.text.CharSequenceUtil;

import com.eltevan.vpn.SagerNet;
import com.eltevan.vpn.database.ProxyStorage;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

import r7.LambdaBroadcastReceiver;
import r7.Utils;

public final class VpnRequestActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG;
    /**
     * Registered in a field initializer so it exists before the activity starts, as the Activity
     * Result API requires; the callback receives true only when parseResult saw a refusal.
     */
    public final ActivityResultLauncher<Void> prepareLauncher = registerForActivityResult(new VpnRequestActivity.VpnPrepareContract(), failed -> {
        // The caller hears whether the service could not be started.
        setResult(failed ? RESULT_CANCELED : RESULT_OK);
        finish();
    });
    /**
     * Non-null only when onCreate found the device locked; onDestroy relies on that to decide
     * whether to unregister.
     */
    public BroadcastReceiver userPresentReceiver;

    /**
     * getSynchronousResult() answers without showing UI where it can. If it returns null, the launcher calls createIntent() and
     * shows the system consent dialog.
     */
    public static final class VpnPrepareContract extends ActivityResultContract<Void, Boolean> {
        /**
         * Handoff slot between getSynchronousResult and createIntent, holding the consent intent
         * from VpnService.prepare.
         */
        public Intent pendingIntent;
        @Override
        public Intent createIntent(Context context, Void input) {
            Intent intent = this.pendingIntent;
            // Throws if createIntent runs without getSynchronousResult having stored an intent;
            // clearing afterwards means each stored intent is used once.
            Objects.requireNonNull(intent);
            this.pendingIntent = null;
            return intent;
        }
        @Override
        public SynchronousResult<Boolean> getSynchronousResult(Context context, Void input) {
            // Any mode other than "vpn" skips the permission check and starts the service
            // directly.
            if (Objects.equals(ProxyStorage.INSTANCE.getServiceMode(), "vpn")) {
                Intent intent;
                try {
                    // VpnService.prepare returns null when consent was already granted and an
                    // intent when the user still has to approve.
                    intent = VpnService.prepare(context);
                } catch (Exception exc) {
                    // Log tag is the simple name of the calling class.
                    String className = Thread.currentThread().getStackTrace()[4].getClassName();
                    String tag;
                    if (CharSequenceUtil.isEmpty(className)) {
                        if (className == null) {
                            tag = null;
                        } else {
                            tag = "";
                        }
                    } else {
                        // For a name like a.b.Worker the tag is Worker; a name without a dot or
                        // ending in a dot gives an empty tag.
                        int lastDot = className.lastIndexOf(".");
                        if (-1 != lastDot && className.length() - 1 != lastDot) {
                            tag = className.substring(lastDot + 1);
                        } else {
                            tag = "";
                        }
                    }

                    Log.w(tag, exc);
                    Toast.makeText(context, Utils.readableMessage(exc), Toast.LENGTH_LONG).show();
                    // After a failure the code falls through as if no consent were needed, so the
                    // service is still started and FALSE is returned.
                    intent = null;
                }

                if (intent != null) {
                    this.pendingIntent = intent;
                    // A null return makes the launcher create the consent intent through createIntent().
                    return null;
                }
            }
            SagerNet.startService();
            // FALSE means "not failed", the same meaning as parseResult()'s result.
            return new SynchronousResult<>(Boolean.FALSE);
        }
        @Override
        public Boolean parseResult(int resultCode, Intent intent) {
            boolean failed;
            // RESULT_OK means the user granted consent in the system dialog.
            if (resultCode == RESULT_OK) {
                SagerNet.startService();
                failed = false;
            } else {
                // The intent may be null here, in which case the message ends with "null".
                String message = "Failed to start VpnService: " + intent;
                // Log tag is the simple name of the calling class.
                String className = Thread.currentThread().getStackTrace()[4].getClassName();
                String tag;
                if (CharSequenceUtil.isEmpty(className)) {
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

                Log.e(tag, message);
                // True flows to prepareLauncher's callback, which sets RESULT_CANCELED.
                failed = true;
            }

            return failed;
        }
    }

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull turns a missing keyguard service into an immediate NullPointerException.
        KeyguardManager keyguardManager = ContextCompat.getSystemService(this, KeyguardManager.class);
        Objects.requireNonNull(keyguardManager);
        if (keyguardManager.isKeyguardLocked()) {
            // Waits for the device to be unlocked before asking for VPN permission.
            final class UserPresentListener extends Lambda<Object> implements Function2<Object, Object, Object> {
                @Override
                public Object invoke(Object context, Object intent) {
                    // Runs on each USER_PRESENT broadcast, since the receiver stays registered
                    // until onDestroy.
                    VpnRequestActivity.this.prepareLauncher.launch(null, null);
                    return Unit.INSTANCE;
                }

                UserPresentListener() {
                    super(2);
                }
            }
            UserPresentListener listener = new UserPresentListener();
            this.registerReceiver(this.userPresentReceiver = new LambdaBroadcastReceiver(listener), new IntentFilter("android.intent.action.USER_PRESENT"));
        } else {
            // Unlocked devices go straight to the contract; input and options are both null.
            this.prepareLauncher.launch(null, null);
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastReceiver receiver = this.userPresentReceiver;
        // Skips unregistering when no receiver was registered, since unregisterReceiver throws for
        // a receiver it does not hold.
        if (receiver != null) {
            this.unregisterReceiver(receiver);
        }
    }
}
