/*
 * Checks that the application installs CrashHandler as the default uncaught-exception handler. A
 * crash passed to the handler is written as a text report under the cache's log folder, and the
 * report is offered through a share chooser as a content URI.
 */
package com.eltevan.vpn.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.eltevan.vpn.SagerNet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    /** The app installs the handler; a crash is written to a report under cache/log and offered for sharing. */
    @Test
    public void appInstallsHandlerThatReportsCrash() throws Exception {
        SagerNet app = (SagerNet) RuntimeEnvironment.getApplication();
        // Nothing in the test sets the handler, so the application's startup must have installed
        // this instance.
        assertSame(CrashHandler.INSTANCE, Thread.getDefaultUncaughtExceptionHandler());

        // Called directly on the test thread with a cause chain, so the report must include both
        // the exception and its cause.
        CrashHandler.INSTANCE.uncaughtException(Thread.currentThread(), new RuntimeException("a", new IllegalStateException("b")));
        File[] reports = new File(app.getCacheDir(), "log").listFiles();
        // One report, since this test writes the only crash.
        assertEquals(1, reports.length);
        String report = new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(report.startsWith("ElteVan VER-3.3.1 (331) \n"));
        assertTrue(report.contains("SDK_INT: "));
        // The stack trace follows each exception line, as a tab-indented at line.
        assertTrue(report.contains("java.lang.RuntimeException: a\n\tat "));
        assertTrue(report.contains("Caused by: java.lang.IllegalStateException: b"));

        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The chooser wraps a share intent; its EXTRA_STREAM is the report's content URI.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.eltevan.vpn.cache", stream.getAuthority());
        // The provider maps the cache's log folder to the path /cache/log/ followed by the
        // report's file name.
        assertEquals("/cache/log/" + reports[0].getName(), stream.getPath());
    }
}
