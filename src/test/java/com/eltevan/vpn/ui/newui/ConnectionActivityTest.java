/*
 * Drives the connection screen under Robolectric the way a user reaches it: through the splash and
 * its 5 s delay, then by clicking its views. The helpers chain together. openFromLauncher builds
 * the screen, and chooseAndConnect picks a server row and presses connect. runVpnRequest then
 * plays the VpnRequestActivity that the press started and hands its result back to the screen.
 * Profiles are written straight to the DAO before the screen opens. The tests then check
 * VpnEngine's running state and config, the status and button labels, the stored selection, logs,
 * toasts and the intents fired by the links.
 */
package com.eltevan.vpn.ui.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevan.vpn.R;
import com.eltevan.vpn.database.ProxyEntity;
import com.eltevan.vpn.database.ProxyStorage;
import com.eltevan.vpn.database.SagerDatabase;
import com.eltevan.vpn.ui.VpnRequestActivity;

import libcore.VpnEngine;

import model.EndpointInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConnectionActivityTest {
    /**
     * Runs before every test because openFromLauncher always starts the splash first.
     */
    @Before
    public void pointLookupAtLocalhost() {
        // The splash builds its lookup client at start; this run makes no lookup.
        System.setProperty("api.base.url", "http://127.0.0.1:9/");
    }

    /**
     * Undoes what the tests share across the JVM: the system property, a running engine and any
     * listener left on VpnEngine.
     */
    @After
    public void stopEngine() {
        System.clearProperty("api.base.url");
        VpnEngine.stop();
        VpnEngine.setListener(null);
    }

    /** The connection screen as the launcher opens it: splash, its delay, then the screen. */
    private static ConnectionActivity openFromLauncher(Intent extras) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the clock 5 s so the splash's delayed start of the next screen has fired;
        // getNextStartedActivity then returns that intent.
        idle(5000);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // The test's extras are added on top of what the splash put in, so a key of the same name
        // takes the test's value.
        intent.putExtras(extras);
        ConnectionActivity activity = Robolectric.buildActivity(ConnectionActivity.class, intent).setup().get();
        // Runs work the screen posted to the main looper during setup.
        idle(0);
        // Clears the record of started activities, so later getNextStartedActivity calls see only
        // what the test itself triggers.
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        return activity;
    }

    /**
     * Moves the main looper's clock forward by millis and runs every task due by then; idle(0)
     * runs only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs VpnRequestActivity as the connect button started it, answers its consent dialog, hands its result back. */
    private static void runVpnRequest(ConnectionActivity activity, int consentResult) {
        // The connect click must have started VpnRequestActivity for a result; this takes that
        // request and checks its target.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VpnRequestActivity.class.getName(), request.getComponent().getClassName());
        // Builds VpnRequestActivity from the very intent the screen sent, as the system would when
        // launching it.
        VpnRequestActivity vpnRequest = Robolectric.buildActivity(VpnRequestActivity.class, request).setup().get();
        ShadowActivity.IntentForResult consent = shadowOf(vpnRequest).getNextStartedActivityForResult();
        // consent is null when the request started no consent dialog; then only the request's own
        // result is forwarded.
        if (consent != null) {
            shadowOf(vpnRequest).receiveResult(consent.intent, consentResult, null);
        }
        assertTrue(vpnRequest.isFinishing());
        // Passes VpnRequestActivity's result code back to the screen's onActivityResult; idle(0)
        // then lets the screen's reaction reach its views.
        shadowOf(activity).receiveResult(request, shadowOf(vpnRequest).getResultCode(), null);
        idle(0);
    }

    /** Connect through the VPN permission (the system's consent granted), then disconnect; the screen shows each state. */
    @Test
    public void connectsThroughVpnPermissionAndDisconnects() {
        ConnectionActivity activity = openFromLauncher(new Intent());
        activity.getConnectButton().performClick();
        runVpnRequest(activity, Activity.RESULT_OK);
        // Granted consent must end with the engine running and both labels switched to the
        // connected state.
        assertTrue(VpnEngine.isRunning());
        assertEquals("Connected", activity.statusView.getText().toString());
        assertEquals("Disconnect", activity.getConnectButton().label.getText().toString());

        // The same button now disconnects, and the engine stops along with the labels turning
        // back.
        activity.getConnectButton().performClick();
        idle(0);
        assertFalse(VpnEngine.isRunning());
        assertFalse(activity.isConnected);
        assertEquals("Disconnected", activity.statusView.getText().toString());
        assertEquals("Connect", activity.getConnectButton().label.getText().toString());
    }

    /** A refused VPN consent starts nothing and shows its toast. */
    @Test
    public void refusedPermissionShowsToast() {
        ConnectionActivity activity = openFromLauncher(new Intent());
        activity.getConnectButton().performClick();
        // RESULT_CANCELED from the consent dialog comes back through VpnRequestActivity's result,
        // so the engine stays stopped and the denied text is toasted.
        runVpnRequest(activity, Activity.RESULT_CANCELED);
        assertFalse(VpnEngine.isRunning());
        assertEquals(activity.getString(R.string.vpn_permission_denied), ShadowToast.getTextOfLatestToast());
    }

    /** The server list shows the stored profiles by name; a choice is stored and titled. */
    @Test
    public void serverListSelectsProfile() {
        // Inserted as US, DE, AU, yet the list puts Sydney first, so rows do not follow insertion
        // order; the DE entry ends up at position 1.
        insert("US-5-x-Paris");
        long de = insert("DE-3-x-Berlin");
        insert("AU-1-x-Sydney");
        ConnectionActivity activity = openFromLauncher(new Intent());
        activity.titleView.performClick();
        assertTrue(activity.bottomSheetDialog.isShowing());
        assertEquals(3, activity.addressRecyclerView.getChildCount());
        // For the entry AU-1-x-Sydney, the row shows Sydney as name, the au drawable as flag and
        // ic_signals_low as strength.
        assertEquals("Sydney", ((TextView) activity.addressRecyclerView.getChildAt(0).findViewById(R.id.serverName)).getText().toString());
        View sydney = activity.addressRecyclerView.getChildAt(0);
        assertEquals(R.drawable.au, shadowOf(((ImageView) sydney.findViewById(R.id.selectedServerCountryImg)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_signals_low, shadowOf(((ImageView) sydney.findViewById(R.id.serverStrength)).getDrawable()).getCreatedFromResId());

        // Clicking row 1 must store the DE id as selected, retitle the screen Berlin and close the
        // sheet.
        activity.addressRecyclerView.getChildAt(1).findViewById(R.id.cardView).performClick();
        idle(0);
        assertEquals(de, ProxyStorage.selectedId());
        assertEquals("Berlin", activity.titleView.getText().toString());
        assertFalse(activity.bottomSheetDialog.isShowing());
    }

    /**
     * Returns the row id the DAO assigns, which serverListSelectsProfile compares with
     * ProxyStorage.selectedId().
     */
    private static long insert(String name) {
        ProxyEntity entity = new ProxyEntity();
        entity.name = name;
        return SagerDatabase.proxyDao().insert(entity);
    }

    /** An OpenVPN entry chosen in the list shows its title and connects, once the VPN permission is granted, with its decoded config. */
    @Test
    public void openVpnChoiceConnectsWithItsConfig() {
        // The bad config sits at row 0 and is chosen last, after two good ones have connected and
        // disconnected.
        insertOpenVpn("AT-4-x-Vienna", "not base64!");
        insertOpenVpn("FR-4-x-Paris", encode("client\nremote 127.0.0.1 1194"));
        insertOpenVpn("NL-4-x-Amsterdam", encode("client\nremote 127.0.0.1 1195"));
        ConnectionActivity activity = openFromLauncher(new Intent());
        // Row 1 is the FR entry, which the title Paris UDP confirms.
        chooseAndConnect(activity, 1);
        assertEquals("Paris UDP", activity.titleView.getText().toString());
        runVpnRequest(activity, Activity.RESULT_OK);
        assertTrue(VpnEngine.isRunning());
        // getConfig holds the decoded text, so the screen decoded the Base64 before starting the
        // engine.
        assertEquals("client\nremote 127.0.0.1 1194", VpnEngine.getConfig());
        // Disconnects before the next choice so the following getConfig reflects only the newly
        // chosen entry.
        activity.getConnectButton().performClick();
        idle(0);

        chooseAndConnect(activity, 2);
        runVpnRequest(activity, Activity.RESULT_OK);
        assertEquals("client\nremote 127.0.0.1 1195", VpnEngine.getConfig());
        activity.getConnectButton().performClick();
        idle(0);

        // Bad Base64 is only logged: no permission asked, nothing started.
        chooseAndConnect(activity, 0);
        // Android's Base64 decoder throws IllegalArgumentException with the message bad base-64;
        // the screen logs it under OVpn Exception.
        assertTrue(ShadowLog.getLogsForTag("OVpn Exception").stream().anyMatch(log -> log.msg.equals("bad base-64")));
        // No for-result start, so the flow stops before VpnRequestActivity; the null config shows
        // the earlier disconnect also cleared it.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(VpnEngine.isRunning());
        assertNull(VpnEngine.getConfig());
    }

    /**
     * The bean's name is what the title uses, with the part after the last dash shown:
     * FR-4-x-Paris UDP gives Paris UDP.
     */
    private static void insertOpenVpn(String name, String config) {
        ProxyEntity entity = new ProxyEntity();
        entity.name = name;
        entity.openvpnBean = new EndpointInfo();
        entity.openvpnBean.name = name + " UDP";
        // The Base64 config is carried in serverAddress, where the screen reads it on connect.
        entity.openvpnBean.serverAddress = config;
        SagerDatabase.proxyDao().insert(entity);
    }

    private static String encode(String config) {
        // Flag 0 is Base64.DEFAULT, whose output contains line breaks; Android's decoder skips
        // them.
        return Base64.encodeToString(config.getBytes(StandardCharsets.UTF_8), 0);
    }

    /**
     * Opens the sheet from the title, clicks the card at position, lets the selection settle, then
     * presses connect without answering the VPN request.
     */
    private static void chooseAndConnect(ConnectionActivity activity, int position) {
        activity.titleView.performClick();
        activity.addressRecyclerView.getChildAt(position).findViewById(R.id.cardView).performClick();
        idle(0);
        activity.getConnectButton().performClick();
    }

    /** No ad loads, so connect goes straight to the permission. */
    @Test
    public void withoutAdsTheFlowGoesOn() {
        ConnectionActivity activity = openFromLauncher(new Intent());
        // No ad loads in a test run, so interstitialAd stays null and the failure is logged under
        // Ads TAG.
        assertNull(activity.interstitialAd);
        assertTrue(ShadowLog.getLogsForTag("Ads TAG").stream().anyMatch(log -> log.msg.equals("The interstitial ad was failed to load.")));
        activity.getConnectButton().performClick();
        // Connect must not wait on the missing ad and goes straight to VpnRequestActivity.
        assertEquals(VpnRequestActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Each link fires its intent; the rate link falls back to the web store without a market app. */
    @Test
    public void linksFireTheirIntents() {
        // The update flag in the extras makes the screen show its update dialog; the positive
        // button opens the store page through the market scheme.
        ConnectionActivity activity = openFromLauncher(new Intent().putExtra("isNewVersionAvailable", true).putExtra("updateMessage", "New version"));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Uri.parse("market://details?id=com.eltevan.vpn"), shadowOf(activity).getNextStartedActivity().getData());

        click(activity, R.id.privacy_policy);
        assertEquals(Uri.parse("https://novalink.example/privacy-policy.html"), shadowOf(activity).getNextStartedActivity().getData());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents
        // nothing resolves. Only the https store page is registered here, so the rate link's
        // market intent fails and the fallback is started.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.eltevan.vpn")), new android.content.pm.ResolveInfo());
        click(activity, R.id.rate_app);
        assertEquals("https", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        // Switched off again so the share and email intents start without registered handlers.
        shadowOf(activity.getApplication()).checkActivities(false);

        click(activity, R.id.share_app);
        // Share goes through a chooser, and the real share intent is the chooser's EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.eltevan.vpn", share.getStringExtra(Intent.EXTRA_TEXT));

        click(activity, R.id.support_email);
        // Email is started directly as ACTION_SEND, with the address as the first EXTRA_EMAIL
        // entry.
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("support@novalink.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /**
     * Finds the view in the activity's current layout and clicks it; an id missing from the layout
     * gives null here.
     */
    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }
}
