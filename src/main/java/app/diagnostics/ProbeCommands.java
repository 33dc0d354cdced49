/*
 * Gathers network diagnostics on demand: the gateway MAC, the public IP and the Wi-Fi link speed,
 * each through a static call with no shared state. The public IP path parses an option string,
 * then tries a caller URL and up to three fallback URLs through fetchUrlBody, and normalizes the
 * first non-empty body through InetAddress. fetchUrlBody logs its own failures, so callers see
 * only an empty or partial body.
 */
package app.diagnostics;

import android.content.Context;
import android.net.wifi.WifiManager;

import app.geofence.NetworkUtils;
import logging.Logger2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

public class ProbeCommands {

    public static String getNetworkName(Context applicationContext) {
        String str;
        // Maps a null MAC to an empty string so callers never receive null.
        String GetGatewayMac = NetworkUtils.getGatewayMac(applicationContext);
        if (GetGatewayMac == null) {
            str = "";
        } else {
            str = GetGatewayMac;
        }
        return str;

    }

    public static String getPublicIp(String options) {
        String theIP = "";
        try {
            String url = "";
            int maxBytes = 1024;

            String[] urlParams = options.split(Pattern.quote("|"));
            for (int i = 0; i < urlParams.length; i++) {
                if (urlParams[i].startsWith("url="))
                    url = urlParams[i].substring(4);
                else if (urlParams[i].startsWith("maxBytes="))
                    maxBytes = Integer.parseInt(urlParams[i].substring(9));
            }

            // An empty url skips the caller's lookup and goes straight to the fallbacks, which
            // reuse the same byte cap.
            if (url.length() > 0) {
                theIP = fetchUrlBody(url, maxBytes);
            }

            // The system properties bradania.publicIpUrl1..3 replace the fallback lookups (runs
            // use 127.0.0.1).
            if (theIP == null || theIP.isEmpty()) {
                theIP = fetchUrlBody(System.getProperty("bradania.publicIpUrl1", "https://iplookup.example/ip"), maxBytes);
            }

            if (theIP == null || theIP.isEmpty()) {
                theIP = fetchUrlBody(System.getProperty("bradania.publicIpUrl2", "http://checkip.amazonaws.com"), maxBytes);
            }

            if (theIP == null || theIP.isEmpty()) {
                theIP = fetchUrlBody(System.getProperty("bradania.publicIpUrl3", "https://api.ipify.org"), maxBytes);
            }

            InetAddress inetAddress = null;

            try {
                // An empty body would resolve to the loopback address, so it stays without one.
                if (theIP != null && !theIP.trim().isEmpty()) {
                    // A literal address is parsed without a lookup, but any other body is treated
                    // as a host name and resolved.
                    inetAddress = InetAddress.getByName(theIP.trim());
                }
            } catch (UnknownHostException he) {
                Logger2.log("@ ProbeCommands::GetPublicIP(): UnknownHostException IP -> " + he.getMessage());
            } catch (SecurityException se) {
                Logger2.log("@ ProbeCommands::GetPublicIP(): SecurityException IP -> " + se.getMessage());
            }



            // Returning the address's text form drops surrounding whitespace or a trailing newline
            // from the body; a failed lookup yields an empty string.
            if (inetAddress != null) {
                String hostAddress = inetAddress.getHostAddress();
                theIP = hostAddress;
            } else {
                theIP = "";
            }

        } catch (Exception e) {
            // Unlike the empty string for a failed lookup, unexpected failures return this marker
            // carrying the exception text.
            theIP = "|ERROR=" + e;
            Logger2.errorWithMessage(e, "ProbeCommands:GetPublicIP");
        }
        return theIP;
    }

    /**
     * Never returns null: connection or read errors are logged and the text gathered so far,
     * possibly empty, is returned.
     */
    public static String fetchUrlBody(String weburl, long maxBytes) {
        URL url;
        StringBuilder sb = new StringBuilder();

        try {
            url = new URL(weburl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();

            con.setDoInput(true);
            con.setDoOutput(false);

            con.setConnectTimeout(5000); //set timeout to 5 seconds
            con.setReadTimeout(5000);

            con.setRequestMethod("GET");
            con.setDefaultUseCaches(false);
            con.setUseCaches(false);
            // disconnect in the finally block releases the connection even when reading fails.
            con.setRequestProperty("Connection", "close");

            try {

                InputStream in = con.getInputStream();

                int DEFAULT_BUFFER_SIZE = 1024 * 8; // 8k
                byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
                int n = 0;
                long totalCount = 0;
                // Reads 8 KB at a time and stops once the byte count reaches maxBytes, so one read
                // can overshoot the cap by up to a buffer.
                while (-1 != (n = in.read(buffer))) {
                    sb.append(new String(buffer, 0, n, "UTF-8"));

                    totalCount += n;
                    if (totalCount >= maxBytes) {
                        Logger2.logf("ProbeCommands:GetHTTPGETFullResponse:MAXBYTES: %d:%d", totalCount, maxBytes);
                        break;
                    }
                }


            } catch (Exception e) {
                Logger2.errorWithMessage(e, "ProbeCommands:GetHTTPGETFullResponse");
            } finally {
                con.disconnect();
            }
        } catch (Exception e) {
            Logger2.errorWithMessage(e, "ProbeCommands:GetHTTPGETFullResponse");
        }
        // The cap is reapplied in characters: with maxBytes 1024 and one 1500-byte ASCII read,
        // 1500 characters are gathered and the first 1024 returned.
        if (sb.length() > maxBytes) {
            return sb.substring(0, (int) maxBytes);
        }
        return sb.toString();
    }


    public static Integer getWifiLinkSpeed(Context parentContext) {
        try {
            // Null covers both a missing Wi-Fi connection and any exception; otherwise the value
            // is what WifiInfo reports, in Mbps.
            if (!NetworkUtils.isWifiConnected(parentContext))
                return null;
            WifiManager wmgr = (WifiManager) parentContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int linkSpeed = wmgr.getConnectionInfo().getLinkSpeed();
            return linkSpeed;
        } catch (Exception e) {
            Logger2.error(e);
        }
        return null;
    }

}
