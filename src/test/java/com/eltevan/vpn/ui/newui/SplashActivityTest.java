package com.eltevan.vpn.ui.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.eltevan.vpn.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private HttpServer server;
    private int status = 200;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json/", exchange -> {
            byte[] body = (status == 200 ? "{\"countryCode\":\"DE\"}" : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("api.base.url");
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
    }

    /** J1: a fresh install shows the version, then opens the connection screen with the extras. */
    @Test
    public void freshInstallOpensConnectionScreenAfterDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Version: VER-2.9.9", ((TextView) splash.findViewById(R.id.versionNumTv)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ConnectionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("isNewVersionAvailable"));
        assertTrue(next.hasExtra("isInAppDialogAvailable"));
        assertEquals("", next.getStringExtra("updateMessage"));
        assertTrue(splash.isFinishing());

        ConnectionActivity connection = Robolectric.buildActivity(ConnectionActivity.class, next).setup().get();
        assertEquals("Disconnected", connection.statusView.getText().toString());
        assertEquals("Connect", connection.getConnectButton().label.getText().toString());
    }

    /** J2: the other stored flag opens the welcome slider and stores the fetched country code. */
    @Test
    public void storedFlagOpensWelcomeSliderAndStoresCountryCode() {
        prefs().edit().putBoolean("is_first_run", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(WelcomeSliderActivity.class.getName(), nextScreen(splash));
        assertTrue(prefs().getBoolean("is_first_run", false));
        awaitMainLooper(() -> prefs().contains("country_code"));
        assertEquals("DE", prefs().getString("country_code", null));
    }

    /** J2: a failed lookup stores nothing and leaves the app running. */
    @Test
    public void failedLookupStoresNothing() {
        status = 500;
        prefs().edit().putBoolean("is_first_run", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        awaitMainLooper(() -> !ShadowLog.getLogsForTag("CountryCodeResponse").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("CountryCodeResponse").isEmpty());
        assertFalse(prefs().contains("country_code"));
        assertEquals(WelcomeSliderActivity.class.getName(), nextScreen(splash));
    }

    /** The next screen the splash opened; the notification-permission request is skipped. */
    private static String nextScreen(SplashActivity splash) {
        Intent next;
        do {
            next = shadowOf(splash).getNextStartedActivity();
        } while (next.getComponent() == null);
        return next.getComponent().getClassName();
    }

    /** Runs the main looper until the HTTP answer, which Retrofit posts there, has been handled. */
    private static void awaitMainLooper(BooleanSupplier handled) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!handled.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
