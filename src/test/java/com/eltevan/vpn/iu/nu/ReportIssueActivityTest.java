package com.eltevan.vpn.iu.nu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.eltevan.vpn.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import config.ConfigEndpoints;

@RunWith(RobolectricTestRunner.class)
public class ReportIssueActivityTest {
    @Test
    public void formShowsStoredCountryAndIspAndSendsTheFilledReport() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit()
                .putString("country_code", "DE").putString("isp", "Example ISP").commit();
        LinkedBlockingQueue<String> reports = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logCI", exchange -> {
            reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            ConfigEndpoints.getInstance(context).serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            ReportIssueActivity activity = Robolectric.buildActivity(ReportIssueActivity.class,
                    new Intent(context, ReportIssueActivity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Report an Issue", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
            assertEquals("DE", activity.countryTextView.getText().toString());
            assertEquals("Example ISP", activity.ispTextView.getText().toString());
            assertEquals("Connection", activity.categorySpinner.getSelectedItem());
            assertEquals(4, activity.issueDurationSpinner.getAdapter().getCount());
            assertEquals(2, activity.previousServerUsageSpinner.getAdapter().getCount());

            activity.submitButton.performClick();
            assertEquals("Please enter a title and a description", ShadowToast.getTextOfLatestToast());

            activity.titleInput.setText("Slow");
            activity.descriptionInput.setText("Pages load slowly");
            activity.submitButton.performClick();
            String report = reports.poll(30, TimeUnit.SECONDS);
            assertTrue(report, report.contains("\"title\":\"Slow\"") && report.contains("\"isp\":\"Example ISP\"")
                    && report.contains("\"duration\":\"Today\""));
        } finally {
            server.stop(0);
        }
    }
}
