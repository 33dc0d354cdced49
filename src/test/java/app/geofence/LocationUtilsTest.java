package app.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;

import com.bradania.android.sdk.Room.AppDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {

    @After
    public void reset() {
        AppDatabase.INSTANCE = null;
    }

    private static Location fix(double latitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(19.041);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void wifiFixIsKeptPerAccessPointAndHiddenOnceSeenElsewhere() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0163630a; // 10.99.99.1, in no neighbour table
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        shadowOf(wifiManager.getConnectionInfo()).setBSSID("aa:bb:cc:dd:ee:ff");

        LocationUtils.storeWifiLocation2(context, fix(47.501));
        Location stored = LocationUtils.getStoredWifiLocation(context);
        assertEquals("gps_DB", stored.getProvider());
        assertEquals(47.501, stored.getLatitude(), 1e-6);

        LocationUtils.storeWifiLocation2(context, fix(47.601));
        assertNull(LocationUtils.getStoredWifiLocation(context));
    }
}
