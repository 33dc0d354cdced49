/*
 * Runs the splash screen with the IP check pointed at a local server. The "/ip" context answers
 * with an address, and the lookup context only answers the lookup base followed by that address,
 * with an organization name. The first test checks the version text, the remote config defaults,
 * the switch of configIndex to 1 for that organization, and the move to the home screen once the
 * ad load time passes. The second checks that with ads off the splash moves on as soon as the main
 * looper runs.
 */
package com.eltevan.vpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.eltevan.vpn.R;
import com.google.android.gms.ads.AdRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import shared.vpn.app.AdConfig;
import shared.vpn.app.util.AppConfig;
import shared.vpn.app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class OldSplashActivityTest {
    private HttpServer server;

    @Before
    public void startIpServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ip", ex -> reply(ex, "10.1.2.3"));
        server.createContext("/lookup/10.1.2.3", ex -> reply(ex, "{\"org\":\"Integrated Telecom\"}"));
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Both properties are cleared in stopIpServer, so other tests fall back to whatever the
        // app uses when they are absent.
        System.setProperty("ip.check.url", base + "/ip");
        System.setProperty("ip.lookup.url", base + "/lookup/");
    }

    /**
     * Sends the body with status 200 and its exact byte length, then closes the exchange.
     */
    private static void reply(com.sun.net.httpserver.HttpExchange ex, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    @After
    public void stopIpServer() {
        server.stop(0);
        System.clearProperty("ip.check.url");
        System.clearProperty("ip.lookup.url");
    }

    @Test
    public void splashAppliesRemoteConfigChecksTheIpAndOpensHome() throws Exception {
        // configIndex is static and may be left at 1 by an earlier run; the wait below depends on
        // it starting elsewhere.
        AppUtils.configIndex = 0;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Version: 2.1.8", ((TextView) splash.findViewById(R.id.textVersion)).getText().toString());
        // Remote config defaults, written by the splash and read by HomeActivity under the same names.
        assertEquals("kfghiopuyi", AppConfig.firstConfig);
        assertEquals("kiop", AppConfig.secondConfig);
        assertEquals(198L, AppConfig.latestVersion);

        // The IP check runs off the main thread, so the loop idles and sleeps 10 ms up to 500
        // times, about five seconds, until configIndex turns 1.
        for (int i = 0; i < 500 && AppUtils.configIndex != 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("an \"Integrated\" network selects the second config", 1, AppUtils.configIndex);

        // The ad stand-in answers "no fill", so the splash goes on to the home screen.
        ShadowLooper.idleMainLooper(AdRequest.LOAD_TIME_MS, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK means back from home cannot return to the splash.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(splash.isFinishing());
    }

    /** With ads off the splash opens the home screen as soon as the consent answer comes. */
    @Test
    public void withAdsOffTheSplashOpensHomeAtOnce() {
        // adsEnabled is static, so the finally block restores it for later tests.
        AdConfig.adsEnabled = false;
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AdConfig.adsEnabled = true;
        }
    }
}
