/*
 * Runs one of several unrelated callbacks, chosen by an opcode fixed at construction, and casts
 * the untyped arg and extra fields to whatever that opcode expects. Opcode 0 finishes a sign-in by
 * passing the response to the coordinator's callbacks and then disconnecting the sign-in client.
 * Opcode 2 reports video format metadata to a web view, 3 loads HTML into a web view, and 4 sends
 * an active-view message over a JS bridge. Opcode 1 does nothing, and any other value builds and
 * stores a conditional measurement property from a Bundle. A mismatched pairing of opcode and
 * objects fails with ClassCastException at run time.
 */
package api.internal;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.Scope;

import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

import measurement.ConditionalProperty;
import measurement.EventParcel;
import measurement.MeasurementFrontend;
import measurement.UserAttribute;

import org.json.JSONObject;

import app.ads.model.AdVideoView;
import app.ads.model.AdWebView;
import app.ads.model.EventTarget;
import app.ads.model.Flag;
import app.ads.model.Flags;
import app.ads.model.JsBridge;
import app.ads.model.PlayerHolder;
import app.ads.model.VideoFormat;
import app.ads.model.VideoPlayerView;
import app.ads.model.WebViewHolder;

import base.AccountAccessor;
import base.BaseClient;
import base.Preconditions;
import base.ResolveAccountResponse;
import common.ConnectionResult;
import signin.SignInResponse;

public final class CallbackRunnable implements Runnable {
    /**
     * Selects the branch in run; negative values and values above 4 fall to the default branch.
     */
    public final int opcode;
    public final Object arg;
    public final Object extra;

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                // Whatever the outcome, this branch ends by disconnecting the coordinator's
                // client.
                SignInCoordinator signInCoordinator = (SignInCoordinator) arg;
                SignInResponse signInResponse = (SignInResponse) extra;
                ConnectionResult connectionResult = signInResponse.connectionResult;
                // There are two levels of result: the sign-in itself, and the account resolution
                // nested in it. Both must succeed before the account and scopes are passed on.
                if (connectionResult.isSuccess()) {
                    ResolveAccountResponse resolveAccountResponse = signInResponse.resolveAccountResponse;
                    Objects.requireNonNull(resolveAccountResponse, "null reference");
                    connectionResult = resolveAccountResponse.connectionResult;
                    if (!connectionResult.isSuccess()) {
                        String valueOf = String.valueOf(connectionResult);
                        Exception exception = new Exception();
                        // Log.wtf with a fresh Exception records a stack trace for this
                        // inconsistent state. The callbacks then receive the inner failure, not
                        // the outer success.
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: " + valueOf, exception);
                        ((SignInCallbacks) signInCoordinator.callbacks).onSignInFailed(connectionResult);
                    } else {
                        ClientCallbacks clientCallbacks = signInCoordinator.callbacks;
                        AccountAccessor accountAccessor = resolveAccountResponse.getAccountAccessor();
                        Set<Scope> set = signInCoordinator.scopes;
                        SignInCallbacks signInCallbacks = (SignInCallbacks) clientCallbacks;
                        Objects.requireNonNull(signInCallbacks);
                        // A missing account accessor or a missing scope set counts as failure and
                        // is reported with a ConnectionResult built from code 4.
                        if (accountAccessor == null || set == null) {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            signInCallbacks.onSignInFailed(new ConnectionResult(4));
                        } else {
                            // Account and scopes are stored in every success case, but the remote
                            // service is requested right away only when the callbacks' connecting
                            // flag is set.
                            signInCallbacks.signInClient = accountAccessor;
                            signInCallbacks.scopes = set;
                            if (signInCallbacks.connecting) {
                                signInCallbacks.client.getRemoteService(accountAccessor, set);
                            }
                        }
                    }
                } else {
                    ((SignInCallbacks) signInCoordinator.callbacks).onSignInFailed(connectionResult);
                }
                ((BaseClient) signInCoordinator.client).disconnect();
                return;
            case 1:
                return;
            case 2:
                VideoPlayerView playerView = (VideoPlayerView) ((PlayerHolder) arg).player;
                VideoFormat videoFormat = (VideoFormat) extra;
                EventTarget eventTarget = (AdWebView) ((AdVideoView) playerView).webViewRef.get();
                Flag metadataFlag = Flags.videoMetadataEnabled;
                // Nothing is dispatched when the metadata flag is off, the web view reference
                // yields null, or no format was passed.
                if (!((Boolean) app.ads.AdsSettings.instance.flags.get(metadataFlag)).booleanValue() || eventTarget == null || videoFormat == null) {
                    return;
                }
                HashMap hashMap = new HashMap();
                hashMap.put("frameRate", String.valueOf(videoFormat.frameRate));
                hashMap.put("bitRate", String.valueOf(videoFormat.bitrate));
                // All values are stored as strings; for example, width 1920 and height 1080 give
                // "1920x1080". The mime and codec fields are put as they are, even when null.
                hashMap.put("resolution", videoFormat.width + "x" + videoFormat.height);
                hashMap.put("videoMime", videoFormat.mimeType);
                hashMap.put("videoSampleMime", videoFormat.sampleMimeType);
                hashMap.put("videoCodec", videoFormat.codecs);
                eventTarget.dispatchEvent("onMetadataEvent", hashMap);
                return;
            // Here arg is the HTML text and extra is the holder whose web view loads it as
            // text/html in UTF-8.
            case 3:
                ((WebViewHolder) extra).webView.loadData((String) arg, "text/html", "UTF-8");
                return;
            // Here arg is the JSON payload, sent as AFMA_updateActiveView through the bridge held
            // in extra.
            case 4:
                ((JsBridge) extra).sendMessage("AFMA_updateActiveView", (JSONObject) arg);
                return;
            default:
                MeasurementFrontend frontend = (MeasurementFrontend) arg;
                Bundle bundle = (Bundle) extra;
                // The thread and initialization checks run before the bundle is read. The name and
                // origin must pass checkNotEmpty and the value must be non-null, and any failed
                // check throws out of run.
                frontend.checkThread();
                frontend.checkInitialized();
                Objects.requireNonNull(bundle, "null reference");
                String name = bundle.getString("name");
                String origin = bundle.getString("origin");
                Preconditions.checkNotEmpty(name);
                Preconditions.checkNotEmpty(origin);
                Objects.requireNonNull(bundle.get("value"), "null reference");
                // When measurement is disabled, the property is dropped with only a debug log.
                if (!frontend.host.isEnabled()) {
                    frontend.host.getLogger().debug.log("Conditional property not set since app measurement is disabled");
                    return;
                }
                // The attribute's timestamp comes from triggered_timestamp; Bundle.getLong returns
                // 0 when the key is absent.
                UserAttribute userAttribute = new UserAttribute(name, bundle.getLong("triggered_timestamp"), bundle.get("value"), origin);
                EventParcel triggeredEvent;
                EventParcel timedOutEvent;
                EventParcel expiredEvent;
                // All three events, triggered, timed-out and expired, share the app id and origin.
                // If any of them throws IllegalArgumentException, the whole property is skipped
                // with no log.
                try {
                    triggeredEvent = frontend.host.getUtils().createEvent(bundle.getString("app_id"), bundle.getString("triggered_event_name"), bundle.getBundle("triggered_event_params"), origin, 0L, true, true);
                    timedOutEvent = frontend.host.getUtils().createEvent(bundle.getString("app_id"), bundle.getString("timed_out_event_name"), bundle.getBundle("timed_out_event_params"), origin, 0L, true, true);
                    expiredEvent = frontend.host.getUtils().createEvent(bundle.getString("app_id"), bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), origin, 0L, true, true);
                } catch (IllegalArgumentException e) {
                    return;
                }
                // The argument order matters: the timed-out event sits next to trigger_timeout,
                // and the expired event next to time_to_live. Any missing timestamp, timeout or
                // time-to-live reads as 0.
                ConditionalProperty conditionalProperty = new ConditionalProperty(bundle.getString("app_id"), origin, userAttribute, bundle.getLong("creation_timestamp"), false, bundle.getString("trigger_event_name"), timedOutEvent, bundle.getLong("trigger_timeout"), triggeredEvent, bundle.getLong("time_to_live"), expiredEvent);
                frontend.host.getServiceClient().setConditionalProperty(conditionalProperty);
                return;
        }
    }

    /**
     * Takes arg first and extra second.
     */
    public CallbackRunnable(Object arg, Object extra, int opcode) {
        this.opcode = opcode;
        this.arg = arg;
        this.extra = extra;
    }

    /**
     * Fills the same fields as the other constructor but takes extra first and arg second. The
     * last parameter is neither stored nor read.
     */
    public CallbackRunnable(Object extra, Object arg, int opcode, android.support.v4.media.a_2 marker) {
        this.opcode = opcode;
        this.extra = extra;
        this.arg = arg;
    }
}
