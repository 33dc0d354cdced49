/*
 * Runs the splash against a local HTTP server that serves both the country lookup and the remote
 * config, then follows it to the next screen. Through is_first_run, a preference flag picks the
 * branch: either the connection screen with the fetched update and in-app values, or the welcome
 * slider with the country code stored. The server's status and version fields are set by each test
 * before launch, because the handlers read them on every request. Answers arrive asynchronously,
 * so awaitMainLooper spins the main looper until they are handled, and only then is the 5 s delay
 * advanced.
 */
package com.eltevan.vpn.ui.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.eltevan.vpn.R;
import com.eltevan.vpn.database.ProxyStorage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Local server for both paths; binding port 0 lets the system pick a free port, read back
     * later through getAddress().
     */
    private HttpServer server;
    /**
     * Status for the /json/ handler; failedLookupStoresNothing sets 500 to make the lookup fail.
     */
    private int status = 200;
    /**
     * version_number sent by /config; an empty value is still sent as an empty string.
     */
    private String version = "3.0.0";

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json/", exchange -> {
            // With 200 the body carries countryCode DE; any other status gets an empty JSON
            // object.
            byte[] body = (status == 200 ? "{\"countryCode\":\"DE\"}" : "{}").getBytes(StandardCharsets.UTF_8);
            // The length passed is the byte count of the UTF-8 body.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/config", exchange -> {
            byte[] body = ("{\"version_number\":\"" + version + "\",\"update_message\":\"Get 3.0\","
                    + "\"inapp_message\":\"Try Pro\",\"inapp_dialog\":\"true\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Retrofit requires a base URL ending in a slash, hence the trailing slash.
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        // stop(0) closes the server at once without waiting for open exchanges.
        server.stop(0);
        System.clearProperty("api.base.url");
        // remote.config.url is set only by launch(true), so it is cleared here as well.
        System.clearProperty("remote.config.url");
    }

    /**
     * Same preference file the splash reads is_first_run from and writes country_code to.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
    }

    /**
     * A fresh install shows the version, fetches remote config and, after 5 s, opens the
     * connection screen with the fetched values, which prompts for the newer version.
     */
    @Test
    public void freshInstallOpensConnectionScreenWithRemoteConfig() {
        ConnectionActivity connection = launch(true);
        // 3.0.0 is above the splash's VER-2.9.9, so the update flag is set and the dialog shows
        // the update message Get 3.0.
        assertTrue(connection.isNewVersionAvailable);
        assertTrue(connection.isInAppDialogAvailable);
        assertEquals("Try Pro", connection.inAppMessage);
        assertEquals("Get 3.0", prompt());
        // The fetched version is also stored in the settings store.
        assertEquals("3.0.0", ProxyStorage.settingsStore.preferences().getString("version_number", null));
        assertEquals("Disconnected", connection.statusView.getText().toString());
        assertEquals("Connect", connection.getConnectButton().label.getText().toString());
    }

    /** A version not above the app's own brings the in-app prompt instead. */
    @Test
    public void olderRemoteVersionShowsInAppPrompt() {
        // 2.0.0 is below 2.9.9, so there is no update flag; with inapp_dialog true, the dialog
        // shows Try Pro instead.
        version = "2.0.0";
        assertFalse(launch(true).isNewVersionAvailable);
        assertEquals("Try Pro", prompt());
    }

    /** A config without a version number brings no update prompt and no crash. */
    @Test
    public void remoteConfigWithoutVersionNumberMeansNoUpdate() {
        // An empty version_number must compare as no update rather than throw during parsing.
        version = "";
        assertFalse(launch(true).isNewVersionAvailable);
    }

    /** Without a Remote Config server the fetch fails; the connection screen opens with defaults. */
    @Test
    public void failedFetchKeepsDefaults() {
        // Without remote.config.url set, the fetch fails: a toast, an empty updateMessage, both
        // flags false and no dialog.
        ConnectionActivity connection = launch(false);
        assertEquals("Fetch failed", ShadowToast.getTextOfLatestToast());
        assertFalse(connection.isNewVersionAvailable);
        assertFalse(connection.isInAppDialogAvailable);
        assertEquals("", connection.updateMessage);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Starts the splash (with or without the config server), waits out its 5 s and opens the next screen. */
    private ConnectionActivity launch(boolean configServer) {
        if (configServer) {
            System.setProperty("remote.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/config");
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Version: VER-2.9.9", ((TextView) splash.findViewById(R.id.versionNumTv)).getText().toString());
        // Waits until the config answer is handled, seen either as a filled inAppMessage or as the
        // failure toast.
        awaitMainLooper(() -> !splash.inAppMessage.isEmpty() || ShadowToast.getLatestToast() != null);

        // 4900 ms is short of the 5 s delay, so the splash is still open; 200 ms more makes 5100
        // and passes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ConnectionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Built from the splash's own intent, so the connection screen gets the extras the splash
        // put in.
        return Robolectric.buildActivity(ConnectionActivity.class, next).setup().get();
    }

    private static String prompt() {
        // Message of the most recent alert dialog; with no dialog shown, getLatestAlertDialog
        // gives null.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The other stored flag opens the welcome slider and stores the fetched country code. */
    @Test
    public void storedFlagOpensWelcomeSliderAndStoresCountryCode() {
        // Stored as false, the flag sends the splash to the welcome slider, and the splash then
        // sets it to true.
        prefs().edit().putBoolean("is_first_run", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(WelcomeSliderActivity.class.getName(), nextScreen(splash));
        assertTrue(prefs().getBoolean("is_first_run", false));
        // The lookup answers off the main thread, so this waits until country_code appears.
        awaitMainLooper(() -> prefs().contains("country_code"));
        assertEquals("DE", prefs().getString("country_code", null));
    }

    /** A failed lookup stores nothing and leaves the app running. */
    @Test
    public void failedLookupStoresNothing() {
        // A 500 status fails the lookup; the failure is logged under CountryCodeResponse, and no
        // country_code is stored.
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
        // Skips started intents with no component, such as the notification-permission request,
        // until an explicit one appears.
        do {
            next = shadowOf(splash).getNextStartedActivity();
        } while (next.getComponent() == null);
        return next.getComponent().getClassName();
    }

    /** Runs the main looper until the HTTP answer, which Retrofit posts there, has been handled. */
    private static void awaitMainLooper(BooleanSupplier handled) {
        // Gives up after 5 s of wall time, so a missing answer makes the later asserts fail
        // instead of hanging the test.
        long deadline = System.currentTimeMillis() + 5000;
        while (!handled.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Yields so the HTTP worker thread can run and post its answer before the next idle.
            Thread.yield();
        }
    }
}
