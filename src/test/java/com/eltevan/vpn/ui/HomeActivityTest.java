/*
 * Drives the home screen against a real OpenVPNService instance. setUp selects the demo server,
 * creates the service, registers its binder so the activity's bindService receives it, resets the
 * config index, and opens the activity. tearDown closes the activity and stops the VPN through the
 * same binder, so VPN state held in static VpnStatus does not leak into the next test. The tests
 * cover a full connect, timer, traffic and reward flow, an auth failure broadcast, and the
 * drawer's rate item.
 */
package com.eltevan.vpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.eltevan.vpn.R;
import com.eltevan.vpn.model.Server;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;
import shared.vpn.app.UptimeStore;
import shared.vpn.app.util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private ServiceController<OpenVPNService> service;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The selected server decides the profile name shown, "Netherlands" in the first test.
        de.blinkt.openvpn.a.ServerManager.getInstance().setCurrentServer(Server.buildDemo());
        service = Robolectric.buildService(OpenVPNService.class).create();
        // Robolectric does not bind services on its own; without this the activity's bind would
        // never receive the engine's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class),
                service.get().onBind(new Intent(OpenVPNService.START_SERVICE)));
        // configIndex is static, so it is reset here; 0 selects firstConfig, which the connect
        // test checks in the profile data.
        shared.vpn.app.util.AppUtils.configIndex = 0;
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        // Stopping through the binder runs the service's own stop path before it is destroyed.
        IOpenVPNServiceInternal.Stub.asInterface(service.get().onBind(new Intent(OpenVPNService.START_SERVICE))).stopVPN(false);
        service.destroy();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void connectsThroughTheEngineAndShowsStatusTimeAndTraffic() {
        assertEquals("Ready to connect", text(R.id.status_msg));
        assertEquals("Connect", text(R.id.connect_button));
        assertEquals("00:00", text(R.id.timer_txt));
        assertEquals("Netherlands", text(R.id.selected_profile_name));

        home.findViewById(R.id.connect_button).performClick();
        Intent launch = shadowOf(home).getNextStartedActivity();
        assertEquals(LaunchVPN.class.getName(), launch.getComponent().getClassName());
        // The profile data sent is firstConfig with every occurrence of "IlU" removed.
        assertEquals(AppConfig.firstConfig.replace("IlU", ""), launch.getStringExtra("de.blinkt.openvpn.profileData"));

        // Android starts LaunchVPN; the user grants the VPN permission; it starts the engine's service.
        ActivityController<LaunchVPN> launcher = Robolectric.buildActivity(LaunchVPN.class, launch).setup();
        // The first activity LaunchVPN starts is the system VPN permission request; answering
        // RESULT_OK stands for the user granting it.
        Intent permission = shadowOf(launcher.get()).getNextStartedActivity();
        shadowOf(launcher.get()).receiveResult(permission, android.app.Activity.RESULT_OK, null);
        Intent start;
        // LaunchVPN may start other services first, so started services are skipped until the one
        // carrying a profile name.
        do {
            start = shadowOf(launcher.get()).getNextStartedService();
        } while (!start.hasExtra("de.blinkt.openvpn.profileName"));
        assertTrue(launcher.get().isFinishing());
        // Robolectric does not run started services, so the captured intent is handed to the
        // service directly.
        service.get().onStartCommand(start, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VpnStatus.isVPNActive());
        assertEquals("Connected", text(R.id.status_msg));
        assertEquals("Disconnect", text(R.id.connect_button));

        // 75 simulated seconds give "01:15": minutes and seconds are shown while under an hour.
        ShadowLooper.idleMainLooper(75, TimeUnit.SECONDS);
        assertEquals("01:15", text(R.id.timer_txt));
        // The engine reports 2 kB in and 512 B out since its last count (0): speed, then total.
        VpnStatus.updateByteCount(2048, 512);
        // The expected speeds equal each byte count times 8 over two seconds: 2048 × 8 / 2 = 8192
        // bit/s shown as "8.2 kbit/s", and 512 × 8 / 2 = 2048 as "2.0 kbit/s". The totals are 2048
        // / 1024 = "2.0 kB" and "512 B".
        assertEquals("8.2 kbit/s 2.0 kB", text(R.id.traffic_in_txt));
        assertEquals("2.0 kbit/s 512 B", text(R.id.traffic_out_txt));

        // Only a test's own call gives a reward: one hour is added to the session time.
        RewardedVideoAd ad = rewardedAd();
        // A reward of type "time" with amount 1 must add one hour, 3600 s, to the stored uptime.
        ad.getRewardedVideoAdListener().onRewarded(new RewardItem() {
            public String getType() { return "time"; }
            public int getAmount() { return 1; }
        });
        // 75 s already counted plus 3600 gives 3675.
        assertEquals(75 + 3600, UptimeStore.loadUptime(home));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One more second gives 3676 s, shown with hours as "01:01:16".
        assertEquals("01:01:16", text(R.id.timer_txt));

        home.findViewById(R.id.connect_button).performClick();
        // While connected the same button opens the disconnect screen instead of starting the VPN.
        assertEquals(DisconnectVPN.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A failed login while not connected shows its message and gives the Connect button back. */
    @Test
    public void authFailureShowsItsMessageAndTheConnectButton() {
        // The broadcast is delivered only when the main looper is idled on the next line.
        home.sendBroadcast(new Intent("de.blinkt.openvpn.VPN_STATUS").putExtra("status", "LEVEL_AUTH_FAILED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Authentication Failed", text(R.id.status_msg));
        assertEquals("Connect", text(R.id.connect_button));
    }

    /**
     * Reads the activity's private rewardedVideoAd field; a missing field becomes an
     * AssertionError, so the test fails with the cause attached.
     */
    private RewardedVideoAd rewardedAd() {
        try {
            java.lang.reflect.Field f = HomeActivity.class.getDeclaredField("rewardedVideoAd");
            f.setAccessible(true);
            return (RewardedVideoAd) f.get(home);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void drawerMenuRateItemOpensTheStorePageAndClosesTheDrawer() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(android.view.Gravity.START);
        ViewGroup nav = home.findViewById(R.id.nav_view);
        View rate = null;
        // Only direct children of the navigation view are scanned, for a TextView whose text
        // equals "Rate us"; contentEquals also matches styled text.
        for (int i = 0; i < nav.getChildCount(); i++) {
            View v = nav.getChildAt(i);
            if (v instanceof TextView && "Rate us".contentEquals(((TextView) v).getText())) rate = v;
        }
        rate.performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=com.eltevan.vpn", store.getDataString());
        // Picking the item must close the drawer as well as open the store page.
        assertFalse(drawer.isDrawerOpen(android.view.Gravity.START));
    }
}
