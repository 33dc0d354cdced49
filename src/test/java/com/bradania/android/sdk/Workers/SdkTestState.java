/*
 * Shared helpers for the worker tests. reset drops the SDK's cached singletons so the next access
 * rebuilds them for the current application. startServer stands up a local HTTP server and aims
 * the SDK's endpoints at it. awaitFinished pumps the main looper while polling WorkManager. Tests
 * call reset before startServer, since startServer writes into the ConfigEndpoints instance that
 * reset would discard.
 */
package com.bradania.android.sdk.Workers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.geofence.PreferencesManager;
import app.geofence.ProgressReporter;

import com.bradania.android.sdk.Room.AppDatabase;
import com.sun.net.httpserver.HttpServer;

import config.ConfigEndpoints;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The SDK keeps process-wide singletons; each test starts them anew on its own application. */
public final class SdkTestState {
    /**
     * Only these four singletons are cleared; WorkManager state is not touched here.
     */
    public static void reset() {
        AppDatabase.INSTANCE = null;
        PreferencesManager.instance = null;
        ProgressReporter.instance = null;
        ConfigEndpoints.instance = null;
    }

    /**
     * A server on 127.0.0.1 that the SDK's endpoints point at: it answers each path with the given
     * status and body ("{}" and 200 for the others) and records "path body" of every request.
     */
    public static HttpServer startServer(Context context, Map<String, String> replies, int status, List<String> requests) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            String path = exchange.getRequestURI().getPath();
            requests.add(path + " " + body);
            // Paths not in the map get "{}"; the body is encoded with the platform default
            // charset.
            byte[] reply = replies.getOrDefault(path, "{}").getBytes();
            // The content length is the exact byte count of the reply, so the client reads the
            // whole body.
            exchange.sendResponseHeaders(replies.containsKey(path) ? status : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        // The base URL and the debug collector property both point at this server, so debug log
        // uploads land under /logDbg.
        ConfigEndpoints.getInstance(context).baseUrl = url;
        System.setProperty("bradania.debugCollectorUrl", url + "/logDbg");
        return server;
    }

    /** Runs the main looper while the last work of the tag is unfinished (30 s at most). */
    public static WorkInfo.State awaitFinished(Context context, String tag) throws Exception {
        return awaitFinished(context, tag, Duration.ZERO);
    }

    /** The same, moving the main looper's clock on by the step each time. */
    public static WorkInfo.State awaitFinished(Context context, String tag, Duration clockStep) throws Exception {
        for (int i = 0; i < 300; i++) {
            // With Duration.ZERO this runs only tasks already due; a one-second step moves the
            // clock ten seconds over ten passes.
            shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosByTag(tag).get();
            // The newest entry is taken because earlier runs under the same tag can remain in the
            // list.
            WorkInfo last = infos.isEmpty() ? null : infos.get(infos.size() - 1);
            if (last != null && last.getState().isFinished()) {
                return last.getState();
            }
            // 300 passes of 100 ms give the 30-second limit; null means the work never finished.
            Thread.sleep(100);
        }
        return null;
    }
}
