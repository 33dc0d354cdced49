/*
 * Checks several older screens: the map, the disconnect dialog, the house-ad screen and the login
 * tabs. The map test writes two servers through FirebaseHelper before the map opens, then checks
 * one marker is made per server and that tapping one returns that server as JSON in the activity
 * result. The disconnect test starts the engine directly, registers its binder for binding, and
 * confirms the dialog's positive button stops it.
 */
package com.eltevan.vpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltevan.vpn.R;
import com.eltevan.vpn.firebase.FirebaseHelper;
import com.eltevan.vpn.model.FirebaseServer;
import com.eltevan.vpn.model.Server;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    /**
     * Builds a server record; the flag is always "local", and only the id, country name and
     * coordinates differ between calls.
     */
    private static FirebaseServer server(int id, String country, double lat, double lon) {
        FirebaseServer s = new FirebaseServer();
        s.id = id;
        s.countryLong = country;
        s.flag = "local";
        s.lat = lat;
        s.lon = lon;
        return s;
    }

    @Test
    public void mapLoadsServersAsMarkersAndReturnsTheTappedOne() throws Exception {
        de.blinkt.openvpn.a.ServerManager.getInstance().setCurrentServer(Server.buildDemo());
        // The list is written before the activity is built, so the map has it to load when it
        // starts.
        FirebaseHelper.serversReference().setValue(Arrays.asList(server(7, "Germany", 52.5, 13.4), server(9, "Japan", 35.7, 139.7)));
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // A one-element array lets the lambda store the map, since lambdas may only capture
        // effectively final variables.
        GoogleMap[] googleMap = new GoogleMap[1];
        ((MapFragment) map.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> googleMap[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        List<Marker> markers = googleMap[0].getMarkers();
        assertEquals(2, markers.size());
        // Marker order is not relied on; the Japan marker is picked by title.
        Marker japan = markers.get(0).getTitle().equals("Japan") ? markers.get(0) : markers.get(1);

        map.onMarkerClick(japan);
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // The result extra holds the server as JSON; id 9 is the Japan record created above.
        Server chosen = new com.google.gson.Gson().fromJson(shadowOf(map).getResultIntent().getStringExtra("selectedServer"), Server.class);
        assertEquals(9, chosen.getId());
    }

    @Test
    public void disconnectDialogStopsTheEngine() {
        ServiceController<OpenVPNService> service = Robolectric.buildService(OpenVPNService.class).create();
        // Starting the engine with a profile name and no real VPN setup is enough for VpnStatus to
        // report it active.
        service.get().onStartCommand(new Intent().putExtra("de.blinkt.openvpn.profileName", "default"), 0, 1);
        assertTrue(VpnStatus.isVPNActive());
        // DisconnectVPN binds to the service, so its binder is registered before the screen is
        // built.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), OpenVPNService.class),
                service.get().onBind(new Intent(OpenVPNService.START_SERVICE)));

        DisconnectVPN screen = Robolectric.buildActivity(DisconnectVPN.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Disconnect VPN", shadowOf(dialog).getTitle().toString());
        // The positive button must stop the engine and close the screen once the main looper runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VpnStatus.isVPNActive());
        assertTrue(screen.isFinishing());
        // The service is destroyed here because this test builds its own and has no tearDown.
        service.destroy();
    }

    @Test
    public void houseAdScreenWithNoAdsClosesAtOnce() {
        // show() returns false when there is no ad to show, and the screen opened anyway finishes
        // during setup.
        assertFalse(AdActivity.show(RuntimeEnvironment.getApplication(), () -> { }));
        assertTrue(Robolectric.buildActivity(AdActivity.class).setup().get().isFinishing());
    }

    @Test
    public void loginScreenHasLoginAndRegisterTabs() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Authentication", login.getActionBar().getTitle().toString());
        ViewGroup tabs = login.findViewById(R.id.login_tabs);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Login", ((TextView) tabs.getChildAt(0)).getText().toString());
        // Clicking the second tab must move the pager to page index 1.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) login.findViewById(R.id.container)).getCurrentItem());
    }
}
