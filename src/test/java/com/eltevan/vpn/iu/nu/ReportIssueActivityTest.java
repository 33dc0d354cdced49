/*
 * Tests the issue-report form against a local HTTP server that records each request body and
 * answers with a settable status. Before each test the server starts on a free port and the shared
 * ConfigEndpoints instance is pointed at it. start() opens the form and runs pending main-thread
 * work. submit() fills the form, clicks send and pumps the main looper until the upload thread's
 * result finishes the activity. The first test checks prefilled fields, validation and a sent
 * report; the second makes the server refuse and checks the report is stored for later sending.
 */
package com.eltevan.vpn.iu.nu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.backup.CounterRecord;

import com.bradania.android.sdk.Room.AppDatabase;
import com.eltevan.vpn.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import config.ConfigEndpoints;

@RunWith(RobolectricTestRunner.class)
public class ReportIssueActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The handler runs on the server's own thread, so a thread-safe queue carries bodies back to
     * the test thread.
     */
    private final LinkedBlockingQueue<String> reports = new LinkedBlockingQueue<>();
    private HttpServer server;
    /**
     * Read by the handler on each request, so a test may change it before submitting; 200 unless a
     * test sets otherwise.
     */
    private int status = 200;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logCI", exchange -> {
            reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        // serverUrl is a field on a singleton, so the new port stays in place for whatever runs
        // later in the same process.
        ConfigEndpoints.getInstance(context).serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private ReportIssueActivity start() {
        ReportIssueActivity activity = Robolectric.buildActivity(ReportIssueActivity.class,
                new Intent(context, ReportIssueActivity.class)).setup().get();
        // Work posted during creation, such as filling the country and ISP fields, runs only when
        // the paused looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Fills the form, submits it and waits for the upload thread to close the screen. */
    private static void submit(ReportIssueActivity activity) {
        activity.titleInput.setText("Slow");
        activity.descriptionInput.setText("Pages load slowly");
        activity.submitButton.performClick();
        ShadowPausedLooper mainLooper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // At most 20 rounds; each one waits up to 10 s for a message from the upload thread and
        // then runs it, stopping early once the activity is finishing.
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
            mainLooper.poll(10_000);
            mainLooper.idle();
        }
    }

    @Test
    public void formShowsStoredCountryAndIspAndSendsTheFilledReport() {
        // commit() writes synchronously, so the values are stored before the activity reads them
        // in start().
        context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit()
                .putString("country_code", "DE").putString("isp", "Example ISP").commit();
        ReportIssueActivity activity = start();
        assertEquals("Report an Issue", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("DE", activity.countryTextView.getText().toString());
        assertEquals("Example ISP", activity.ispTextView.getText().toString());
        // The default selections are checked here; the sent report later carries the duration
        // spinner's default, "Today".
        assertEquals("Connection", activity.categorySpinner.getSelectedItem());
        assertEquals(4, activity.issueDurationSpinner.getAdapter().getCount());
        assertEquals(2, activity.previousServerUsageSpinner.getAdapter().getCount());

        // Clicking with both fields empty must be rejected with a toast before any request is
        // made.
        activity.submitButton.performClick();
        assertEquals("Please enter a title and a description", ShadowToast.getTextOfLatestToast());

        submit(activity);
        // poll() does not wait, so the report must already be in the queue once submit() returns.
        String report = reports.poll();
        assertTrue(report, report.contains("\"title\":\"Slow\"") && report.contains("\"isp\":\"Example ISP\"")
                && report.contains("\"duration\":\"Today\""));
        assertEquals("Thank you, your report was sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReportTheServerRefusesIsKeptForTheBackupWorker() {
        // Every request is answered with 500.
        status = 500;
        ReportIssueActivity activity = start();
        submit(activity);
        // Four requests reach the server, so the form keeps trying after a refusal before it
        // stores the report.
        assertEquals(4, reports.size());
        // The refused report is stored once, under type "logConnectionIssue", where a backup
        // worker can pick it up.
        List<CounterRecord> kept = AppDatabase.getDatabase(context).backupDao().getByType("logConnectionIssue");
        assertEquals(1, kept.size());
        assertTrue(kept.get(0).data.contains("\"description\":\"Pages load slowly\""));
        assertEquals("Your report will be sent later", ShadowToast.getTextOfLatestToast());
    }
}
