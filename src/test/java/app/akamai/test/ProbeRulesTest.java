package app.akamai.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ProbeRulesTest {

    private Context context;
    private final List<Boolean> finished = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
    }

    private Bundle extras(int port) {
        Bundle extras = new Bundle();
        extras.putString("host", "127.0.0.1");
        extras.putInt("port", port);
        extras.putInt("testDuration", 1);
        extras.putInt("sleep", 100);
        extras.putBoolean("routerPing", false);
        return extras;
    }

    private static byte[] reply(int id, int magic, int code) {
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(id).putShort((short) magic).putShort((short) code).array();
    }

    @Test
    public void tcpRepliesWithBadMagicOrUnknownIdCountAsLateAndAnEarlierIdAfterALaterOneAsOutOfOrder() throws Exception {
        final ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                byte[] frame = new byte[8 + 47];
                while (true) {
                    in.readFully(frame);
                    int id = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    if (id == 1) out.write(reply(1, 0x1234, 0));
                    else if (id == 2) out.write(reply(9999, 0x414E, 0));
                    else if (id == 4) { out.write(reply(4, 0x414E, 0)); out.write(reply(3, 0x414E, 0)); }
                    else if (id != 3) out.write(reply(id, 0x414E, 0));
                }
            } catch (Exception ignored) {
            }
        }).start();
        final CountDownLatch done = new CountDownLatch(1);
        TcpTest test = new TcpTest(context, extras(server.getLocalPort()), success -> done.countDown());
        test.timeoutMillis = 500;
        test.start();
        assertTrue(done.await(20, TimeUnit.SECONDS));
        server.close();

        assertEquals(2, test.lateReplies);
        assertEquals(1, test.outOfOrder);
        assertEquals(0, test.samples[1].receiveNanos);
        assertTrue(test.samples[3].receiveNanos > 0 && test.samples[4].receiveNanos > 0 && test.samples[5].receiveNanos > 0);
    }

    @Test
    public void udpReplyWithNegativeSequenceOrBadMagicIsInvalidAndLaterRepliesStillCount() throws Exception {
        final DatagramSocket server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    server.receive(packet);
                    int seq = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    if (seq == 1) server.send(new DatagramPacket(reply(-5, 0x414E, 0), 8, packet.getSocketAddress()));
                    byte[] answer = reply(seq, seq == 2 ? 0x1234 : 0x414E, 3);
                    server.send(new DatagramPacket(answer, 8, packet.getSocketAddress()));
                }
            } catch (Exception ignored) {
            }
        }).start();
        final CountDownLatch done = new CountDownLatch(1);
        UdpPingTest test = new UdpPingTest(context, extras(server.getLocalPort()), success -> done.countDown());
        test.timeoutMs = 500;
        test.start();
        assertTrue(done.await(20, TimeUnit.SECONDS));
        server.close();

        assertEquals(2, test.invalidCount);
        assertEquals(0, test.pings[2].receiveNanos);
        assertEquals(3, test.pings[1].size);
        assertTrue(test.pings[5].receiveNanos > 0);
    }

    @Test
    public void aUdpTestThatFailsToStartStopsItsReceiver() {
        UdpPingTest test = new UdpPingTest(context, null, finished::add);
        test.run();
        assertEquals(1, finished.size());
        assertFalse(test.running);
    }

    @Test
    public void noFixOrAnUnknownProtocolEndsTheTestWithAnError() {
        AkamaiLogSender sender = new AkamaiLogSender(finished::add);
        sender.extras = new Bundle();
        LocationHandler handler = new LocationHandler(sender, context);

        handler.onNewLocation(null);
        sender.extras.putString("protocol", "udp");
        handler.onNewLocation(new Location("gps"));
        sender.extras.remove("protocol");
        handler.onNewLocation(new Location("gps"));

        assertEquals(3, finished.size());
        assertTrue(finished.get(0) && finished.get(1) && finished.get(2));
    }
}
