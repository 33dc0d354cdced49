package app.diagnostics;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class ProbeCommandsTest {

    @Test
    public void publicIpIsTheTrimmedBodyAndEmptyLookupsGiveNoAddress() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/ip", exchange -> {
            byte[] body = "203.0.113.7\n".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.createContext("/empty", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        http.start();
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        for (int i = 1; i <= 3; i++) {
            System.setProperty("bradania.publicIpUrl" + i, base + "/empty");
        }
        try {
            assertEquals("203.0.113.7", ProbeCommands.getPublicIp("url=" + base + "/ip|maxBytes=64"));
            assertEquals("", ProbeCommands.getPublicIp("url=" + base + "/empty"));
        } finally {
            http.stop(0);
            for (int i = 1; i <= 3; i++) {
                System.clearProperty("bradania.publicIpUrl" + i);
            }
        }
    }
}
