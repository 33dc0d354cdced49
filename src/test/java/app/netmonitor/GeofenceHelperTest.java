package app.netmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.geofence.PreferencesManager;

import com.bradania.android.sdk.Workers.SdkTestState;
import com.google.android.gms.location.GeofencingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeofenceHelperTest {

    @After
    public void reset() {
        SdkTestState.reset();
    }

    @Test
    public void bootRegistersTheTestAreaAndTheBigAreaAroundTheLastFix() {
        SdkTestState.reset();
        GeofencingClient.registered.clear();
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.2082);
        fix.setLongitude(16.3738);
        fix.setAccuracy(20);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[MainArea, BigArea]", GeofencingClient.registered.keySet().toString());
        String bigArea = PreferencesManager.getInstance(app).getPreferences().getString("TEST_BIG_AREA_LOCATION_JSON", "");
        assertTrue(bigArea.contains("48.2082"));
    }
}
