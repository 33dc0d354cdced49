/*
 * Exercises the worker that measures round trips to a host over TCP or UDP and then uploads or
 * stores the result. Each test stands up local peers: a TCP or UDP echo that answers the probe's
 * frames, and an HTTP endpoint reached through the baseUrl system property. The run helper queues
 * the worker as unique work and keeps feeding it a GPS location while polling its state, since the
 * worker waits for a location before measuring. The three cases cover a successful upload, a
 * failed upload that leaves a logA backup row, and a run with no location that ends as FAILED.
 */
package com.bradania.android.sdk.Workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bradania.android.sdk.Room.AppDatabase;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.backup.CounterRecord;
import config.ConfigEndpoints;

@RunWith(RobolectricTestRunner.class)
public class AkamaiWorkerTest {

    // Before too: the app's start made the endpoints before the test points them at its server
    @Before
    @After
    public void reset() {
        // Clearing both singletons makes the next getInstance and getDatabase calls build fresh
        // ones for the current test's application.
        ConfigEndpoints.instance = null;
        AppDatabase.INSTANCE = null;
    }

    /** Echo server of the probe protocol: each "NQ" frame comes back as id, "NA", length, payload. */
    static ServerSocket startTcpEcho() throws Exception {
        // Port 0 lets the system pick a free port, read back with getLocalPort; only loopback is
        // bound, with a backlog of 5.
        final ServerSocket server = new ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            // Only one connection is accepted; the loop runs until a read fails, when the test
            // closes the server or the peer hangs up, and the swallowed exception ends the thread.
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                byte[] header = new byte[8];
                while (true) {
                    // The 8-byte little-endian header holds a 4-byte id, a 2-byte field this echo
                    // skips, and a 2-byte payload length.
                    in.readFully(header);
                    ByteBuffer frame = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                    int id = frame.getInt();
                    frame.getShort();
                    short length = frame.getShort();
                    // The payload is read and thrown away only so the next readFully starts on the
                    // next header.
                    in.readFully(new byte[length]);
                    // The reply is the same id, the fixed reply marker and the same length,
                    // followed by that many zero bytes, because the whole allocated buffer is
                    // written.
                    ByteBuffer reply = ByteBuffer.allocate(8 + length).order(ByteOrder.LITTLE_ENDIAN);
                    reply.putInt(id).putShort((short) 0x414E).putShort(length);
                    out.write(reply.array());
                }
            } catch (Exception ignored) {
            }
        }).start();
        return server;
    }

    /**
     * Returns the final state once the work finishes, or null after 60 seconds of wall time, which
     * makes the callers' assertEquals fail with null.
     */
    static WorkInfo.State runAkamaiWorker(Context context, HashMap<String, Object> input) throws Exception {
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueueUniqueWork("AKAMAI", ExistingWorkPolicy.REPLACE,
                new OneTimeWorkRequest.Builder(AkamaiWorker.class).setInputData(new Data(input)).addTag("AKAMAI").build());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.5);
        fix.setLongitude(19.04);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Gives the Wi-Fi service a DhcpInfo object so the worker finds one when it queries the
        // network.
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        long deadline = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // The location is simulated on every 100 ms pass rather than once, so whenever the
            // worker registers its listener an update follows soon after.
            shadowOf(locationManager).simulateLocation(fix);
            List<WorkInfo> infos = workManager.getWorkInfosByTag("AKAMAI").get();
            if (infos.get(0).getState().isFinished()) {
                return infos.get(0).getState();
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void tcpLatencyRunEchoesFramesAndUploadsTheResult() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ServerSocket echo = startTcpEcho();
        final AtomicReference<String> uploaded = new AtomicReference<>();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Keeps the single upload's body as UTF-8 text so the assertions can parse it as JSON
        // after the worker ends.
        http.createContext("/loga", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                uploaded.set(new String(body.readAllBytes(), "UTF-8"));
            }
            // Status 200 with length -1 sends no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        http.start();
        System.setProperty("bradania.baseUrl", "http://127.0.0.1:" + http.getAddress().getPort());
        System.setProperty("bradania.pingGateway", "127.0.0.1");
        try {
            HashMap<String, Object> input = new HashMap<>();
            input.put("protocol", "TCP");
            input.put("host", "127.0.0.1");
            input.put("port", echo.getLocalPort());
            // A short run; the sample check below asks for only five samples.
            input.put("testDuration", 1);
            input.put("sleep", 100);
            input.put("city", "Budapest");

            assertEquals(WorkInfo.State.SUCCEEDED, runAkamaiWorker(context, input));

            JSONObject result = new JSONObject(uploaded.get());
            assertEquals("TCP", result.getString("Protocol"));
            assertEquals("Budapest", result.getString("City"));
            assertEquals(47.5, result.getJSONObject("Location").getDouble("Latitude"), 0.001);
            JSONArray samples = result.getJSONArray("Samples");
            assertTrue(samples.length() >= 5);
            for (int i = 0; i < samples.length(); i++) {
                assertTrue(samples.getJSONObject(i).getDouble("Rtt") >= 0);
                assertEquals(47, samples.getJSONObject(i).getInt("Code"));
            }
            // The echo returns every frame with its own id, so no reply should be counted as
            // invalid.
            assertEquals(0, result.getInt("InvalidReplies"));
            assertTrue(result.getJSONArray("RouterPing").toString().contains("bytes from 127.0.0.1"));
        } finally {
            http.stop(0);
            echo.close();
            // The finally block runs even when an assertion fails; closing the echo makes its
            // thread's blocked read fail so the thread ends.
            System.clearProperty("bradania.baseUrl");
        }
    }

    @Test
    public void udpResultThatCannotBeSentIsKeptAsLogABackupRow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Bound to loopback on a free port; the thread below answers each datagram until close()
        // makes receive throw.
        final java.net.DatagramSocket echo = new java.net.DatagramSocket(0, java.net.InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    java.net.DatagramPacket packet = new java.net.DatagramPacket(buffer, buffer.length);
                    echo.receive(packet);
                    ByteBuffer reply = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
                    // The reply copies the request's first four bytes as the id, then the reply
                    // marker and a length field of 7, the value the test later expects as the
                    // sample Code.
                    reply.putInt(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt()).putShort((short) 0x414E).putShort((short) 7);
                    // Sending back to the packet's own address lets the probe's socket receive the
                    // reply on the port it sent from.
                    echo.send(new java.net.DatagramPacket(reply.array(), 8, packet.getSocketAddress()));
                }
            } catch (Exception ignored) {
            }
        }).start();
        // Binding and then closing a socket yields a port with nothing listening, so the upload's
        // connection is refused and the worker has to keep the result locally.
        ServerSocket closed = new ServerSocket(0);
        int deadPort = closed.getLocalPort();
        closed.close();
        System.setProperty("bradania.baseUrl", "http://127.0.0.1:" + deadPort);
        try {
            HashMap<String, Object> input = new HashMap<>();
            input.put("protocol", "UDP");
            input.put("host", "127.0.0.1");
            input.put("port", echo.getLocalPort());
            input.put("testDuration", 1);
            input.put("sleep", 100);
            input.put("routerPing", false);

            assertEquals(WorkInfo.State.SUCCEEDED, runAkamaiWorker(context, input));

            List<CounterRecord> rows = AppDatabase.getDatabase(context).backupDao().getByType("logA");
            // Exactly one logA row: the result of this single run, kept because the upload failed.
            assertEquals(1, rows.size());
            JSONObject result = new JSONObject(rows.get(0).data);
            assertEquals("UDP", result.getString("Protocol"));
            JSONArray samples = result.getJSONArray("Samples");
            assertTrue(samples.length() >= 5);
            assertEquals(7, samples.getJSONObject(0).getInt("Code"));
            assertTrue(samples.getJSONObject(0).getDouble("Rtt") >= 0);
        } finally {
            echo.close();
            System.clearProperty("bradania.baseUrl");
        }
    }

    @Test
    public void noLocationFixWithinTenSecondsFailsTheWork() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WorkManager workManager = WorkManager.getInstance(context);
        HashMap<String, Object> input = new HashMap<>();
        input.put("protocol", "TCP");
        workManager.enqueueUniqueWork("AKAMAI", ExistingWorkPolicy.REPLACE,
                new OneTimeWorkRequest.Builder(AkamaiWorker.class).setInputData(new Data(input)).addTag("AKAMAI").build());
        WorkInfo.State state = null;
        // At most 300 passes, each about 20 ms of real time.
        for (int i = 0; i < 300 && (state == null || !state.isFinished()); i++) {
            // Each pass moves the main looper clock on by a second, so the worker's wait for a
            // location runs out after a few passes instead of ten real seconds; no location is
            // simulated in this test.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(20);
            state = workManager.getWorkInfosByTag("AKAMAI").get().get(0).getState();
        }
        assertEquals(WorkInfo.State.FAILED, state);
    }
}
