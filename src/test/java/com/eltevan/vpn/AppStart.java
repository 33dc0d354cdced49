/*
 * Starts the app from the launcher intent the package manager reports and follows the chain of
 * screens, for at most five. Each screen is built with Robolectric and its visible texts are
 * printed. The main looper is then run ten simulated seconds, any dialog still showing is
 * reported, and the next activity that screen started becomes the next screen. The local server
 * and the two system properties that point the app at it are set before the first screen and
 * removed in the finally block, even when a screen throws.
 */
package com.eltevan.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app from its launcher entry as Android does, lets the main looper run past the
 * splash, and prints each screen that opens (with its texts), saving a PNG of each under
 * target/screens/. The country-code lookup and Remote Config are answered by a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Port 0 lets the operating system pick a free port, so parallel runs do not collide; the
        // real port is read back from getAddress() for the properties.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve(server, "/json/", "{\"countryCode\":\"DE\"}");
        serve(server, "/config", "{\"version_number\":\"3.0.0\",\"update_message\":\"Version 3.0.0 is out\","
                + "\"inapp_message\":\"Try Premium\",\"inapp_dialog\":\"true\"}");
        server.start();
        // The properties are set before any activity is created, so the first network call already
        // sees the local addresses.
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.setProperty("remote.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/config");
        try {
            Context context = RuntimeEnvironment.getApplication();
            // If the manifest declares no launcher entry this is null and the loop never runs, so
            // the test passes without printing anything.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The cap of five stops a chain of screens that keep opening each other from looping
            // forever.
            for (int screen = 1; intent != null && screen <= 5; screen++) {
                // Only explicit intents reach this line, because the loop below skips any intent
                // without a component.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() drives create, start, resume and the first layout, so the texts
                // collected next are the ones the user would first see.
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                show(screen, activity);
                // Ten simulated seconds lets delayed splash work and timeouts fire without real
                // waiting.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                // The latest dialog can come from an earlier screen, so only one still showing is
                // printed.
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("    Dialog: " + shadowOf(dialog).getMessage());
                }
                // The next screen this one opened (system requests such as permissions are skipped).
                do {
                    // Started activities are queued in order, so the loop drains implicit requests
                    // such as permission prompts until it reaches one naming a class, or null,
                    // which ends the outer loop.
                    intent = shadowOf(activity).getNextStartedActivity();
                } while (intent != null && intent.getComponent() == null);
            }
        } finally {
            // Stopping with delay 0 drops any exchange still open at once.
            server.stop(0);
            System.clearProperty("api.base.url");
            System.clearProperty("remote.config.url");
        }
    }

    /**
     * Every request under the path gets the same fixed JSON with status 200. A context path
     * matches by prefix, so "/json/" also answers "/json/anything".
     */
    private static void serve(HttpServer server, String path, String json) {
        server.createContext(path, exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent as Content-Length, so the client knows where the body
            // ends without chunking.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    /**
     * For example, screen 2 of class X prints "Screen 2: " plus the full class name and writes
     * target/screens/2-X.png.
     */
    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        // Texts are gathered before the forced re-layout below, so they reflect the layout the
        // activity produced itself.
        collectTexts(root, texts);
        System.out.println("Screen " + screen + ": " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("    " + text);
        }
        int width = 720;
        int height = 1280;
        // EXACTLY specs force a 720×1280 portrait size whatever the decor view asks for, so every
        // PNG has the same dimensions.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bitmap has real pixels only because the class runs with native graphics mode.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored; if the folder cannot be made, the FileOutputStream
        // below throws.
        dir.mkdirs();
        File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value 100 has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    -> " + file.getPath());
    }

    /**
     * Depth-first, in child order, so texts come out in the order the views are nested.
     */
    private static void collectTexts(View view, List<String> texts) {
        // Invisible and gone views are cut off with their whole subtree, so texts inside a hidden
        // container are never listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents are listed;
        // empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
