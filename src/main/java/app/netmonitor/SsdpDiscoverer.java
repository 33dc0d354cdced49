/*
 * Runs one SSDP search on its own thread. It sends an M-SEARCH datagram to the multicast group and
 * collects HTTP 200 replies for about two seconds, keeping those that name gateway-related UPnP
 * types or the root device. It then fetches the description at each distinct location over HTTP.
 * Devices whose parsed description has both a friendly name and a model name go into devices, and
 * failures are appended to log instead of being thrown. Callers start the thread and join it
 * before reading devices and log, because neither field is synchronized.
 */
package app.netmonitor;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.geofence.NetworkUtils;
import app.telemetry.SsdpDevice;

public class SsdpDiscoverer extends Thread {

    public Context context = null;
    /**
     * Filled only by fetchDescription, after a description parses with both names present.
     */
    public HashSet<SsdpDevice> devices = new HashSet<>();

    public int port;
    public String multicastAddress;
    public String searchRequest;

    /**
     * Accumulates bracket-tagged error messages, each ended by a semicolon; an empty string means
     * no error was recorded.
     */
    public String log = "";

    public SsdpDiscoverer(Context context) {
        this.context = context;
        this.port = 1900;
        // The system property bradania.ssdpAddress replaces the multicast group (runs use 127.0.0.1).
        this.multicastAddress = System.getProperty("bradania.ssdpAddress", "239.255.255.250");
        // The HOST header stays on the standard group even when multicastAddress is overridden. MX
        // 2 asks responders to reply within two seconds, which matches the receive window below.
        this.searchRequest = "M-SEARCH * HTTP/1.1\r\n" +
                "HOST: 239.255.255.250:1900\r\n" +
                "MAN: \"ssdp:discover\"\r\n" +
                "MX: 2\r\n" +
                "ST: ssdp:all\r\n\r\n";
    }

    @Override
    public void run() {

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Both checks return before any socket is opened, leaving devices empty and a reason in
        // log.
        if (wifiManager == null) {
            log += "[UPnPT]WifiManager is null;"; return;
        }
        if (!NetworkUtils.isWifiConnected(context)) {
            log += "[UPnPT]No WiFi connection;"; return;
        }

        DatagramSocket socket = null;
        try {

            InetAddress address = InetAddress.getByName(multicastAddress);
            socket = new DatagramSocket();
            socket.setReuseAddress(true);
            // The length is the string's char count, which equals its byte count here because the
            // request is plain ASCII.
            DatagramPacket packet = new DatagramPacket(searchRequest.getBytes(),
                    searchRequest.length(),
                    address,
                    port);
            socket.send(packet);

            // The same 2000 ms bounds each receive and the loop condition, so a receive started
            // just before the window closes can stretch the total to nearly four seconds.
            int timeout = 2000;
            socket.setSoTimeout(timeout);

            ArrayList<SsdpDevice> deviceList = new ArrayList<>();
            long startTimeMillis = System.currentTimeMillis();
            while (System.currentTimeMillis() < startTimeMillis + timeout) {
                byte[] buffer = new byte[1024];
                DatagramPacket receivePacket = new DatagramPacket(buffer, buffer.length);

                try {
                    socket.receive(receivePacket);
                } catch (SocketTimeoutException ignored) {}

                String advertisement = new String(receivePacket.getData(), 0, receivePacket.getLength());

                String firstLine = advertisement.substring(0, 12);
                // Only responses that start with an HTTP 200 status line pass; NOTIFY
                // announcements start differently and are dropped.
                if (firstLine.toUpperCase().equals("HTTP/1.1 200")) {
                    if (advertisement.contains("urn:schemas-upnp-org:device:InternetGatewayDevice")
                            || advertisement.contains("urn:schemas-upnp-org:service:WANIPConnection:1")
                            || advertisement.contains("urn:schemas-upnp-org:service:WANCommonInterfaceConfig:1")
                            || advertisement.contains("urn:schemas-upnp-org:service:WANPPPConnection:1")
                            || advertisement.contains("upnp:rootdevice"))
                        deviceList.add(new SsdpDevice(receivePacket.getAddress().getHostAddress(), advertisement));
                }
            }

            // Locations already fetched are skipped, so a device that answers once for each
            // service type is described only once.
            Set<String> devMap = new HashSet<>();
            for (SsdpDevice device : deviceList) {
                if (devMap.contains(device.location))
                    continue;
                devMap.add(device.location);
                // Descriptions are fetched on this thread, one location after another.
                fetchDescription(device.location, device);
            }

        } catch (Throwable e) {
            // Catching Throwable stops an error from ending the thread uncaught; its message goes
            // to log instead.
            log += "[UPnPT:0]" + e.getMessage() + ";";
        } finally {
            if (socket != null) socket.close();
        }
    }

    public final void fetchDescription(String location, SsdpDevice dev) {
        BufferedReader reader = null; HttpURLConnection conn = null;
        try {
            StringBuilder response = new StringBuilder();
            URL url = new URL(location);
            conn = (HttpURLConnection) url.openConnection();
            InputStream stream = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, so the stored body is the XML with its line
                // breaks removed.
                response.append(line);
            }
            String xmlBody = response.toString();

            // Locking on the device keeps the body and the parsed fields consistent for any other
            // thread that synchronizes on the same device.
            synchronized (dev) {
                dev.xmlBody = xmlBody;
                dev.parseDescription(xmlBody);
            }
            // Descriptions missing either name are dropped without a log entry.
            if (dev.friendlyName != null && dev.modelName != null)
                devices.add(dev);
        } catch (Exception e) {
            log += "[UPnPT:1]" + e.getMessage() + ";";
        } finally {
            // Disconnecting in finally releases the connection whether the read succeeded or
            // failed.
            if (conn != null) conn.disconnect();
        }
    }
}
