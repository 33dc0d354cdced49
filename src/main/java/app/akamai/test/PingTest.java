/*
 * Pings the Wi-Fi gateway with the system ping command and stores every output line, from stdout
 * here and from stderr through PingErrorReader, in a TreeMap keyed by a shared rising counter. The
 * constructor reads millisecond settings from the extras; run converts them to the seconds ping
 * expects, then reads until the stream closes, the deadline passes or another thread clears
 * running. results is created only in run.
 */
package app.akamai.test;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger2;

public class PingTest extends Thread{
    public boolean running = true;
    public String gatewayIp;
    public int deadlineSeconds;
    public int pingTimeout;
    public int pingCount;
    public double intervalSeconds;
    public Thread readerThread;
    public boolean routerPing;

    public AtomicInteger replyCounter;

    public TreeMap<Integer, String> results;

    public PingTest(Context context, Bundle extras) {
        WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The gateway is a packed int address; formatIpAddress turns it into dotted form for the
        // command line. The system property bradania.pingGateway replaces it (runs use 127.0.0.1).
        int ip = wifiMan.getDhcpInfo().gateway;
        gatewayIp = System.getProperty("bradania.pingGateway", Formatter.formatIpAddress(ip));

        // TcpTest writes pingCount and pingDeadline into the extras before building this object,
        // so those two defaults apply only to other callers.
        pingCount = extras.getInt("pingCount", 370);
        pingTimeout = extras.getInt("pingTimeout", 5000);
        deadlineSeconds = extras.getInt("pingDeadline", 370000);
        intervalSeconds = extras.getInt("pingSleep", 1000);
        routerPing = extras.getBoolean("routerPing", true);

        replyCounter = new AtomicInteger(0);
    }

    @Override
    public void run() {
        if (!routerPing) {
            Logger2.log("PING test not allow!");
            return;
        }

        // Integer division: 5000 ms becomes -W 5, and any value under 1000 becomes 0.
        pingTimeout = pingTimeout/1000;

        deadlineSeconds = deadlineSeconds/1000;

        // Double division keeps fractions: 1000 gives 1.0 s, 150 gives 0.15 s, which the check
        // below raises to 0.2.
        intervalSeconds = intervalSeconds/1000;

        if (intervalSeconds < 0.2) {
            intervalSeconds = 0.2;
        }

        results = new TreeMap<>();

        try{
            // With TcpTest's defaults this gives -c 130 -i 1.0 -w 130 -W 5 before the gateway
            // address.
            String pingCommand = "ping -c " + pingCount + " -i " + intervalSeconds + " -n -s 32 -t 128 -w " + deadlineSeconds + " -W " + pingTimeout + " -v " + gatewayIp;
            Logger2.logf("ProbeCommands:GetPing: %s", pingCommand);
            Process p = Runtime.getRuntime().exec(pingCommand);
            Logger2.log("Ping process after exec() | " + p.toString());

            // Same limit as ping's -w, so reading stops on time even if ping keeps printing.
            long deadline = System.currentTimeMillis() + deadlineSeconds * 1000;

            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            Logger2.log("Ping process after process.getInputStream()");

            readerThread = new Thread(
                    new PingErrorReader(this, p, deadline)
            );
            readerThread.start();


            String line;
            // A readLine that blocks is not cut short by the deadline or running checks; they are
            // tested only between lines.
            while ((line=br.readLine()) != null && System.currentTimeMillis() < deadline && running) {
                synchronized (results) {
                    results.put(replyCounter.incrementAndGet(), System.currentTimeMillis() + "|" + line);
                }
                Logger2.log("RESULT -> ID: " + replyCounter.get() + " | " + line);
                Logger2.log("---------------");
            }

            // The interrupt sets a flag but does not break a blocking read; the error reader ends
            // through its own deadline, running or end-of-stream checks.
            readerThread.interrupt();
        } catch (Exception e){
            Logger2.logError(e);
        } finally {
            if (readerThread != null) {
                readerThread.interrupt();
            }
        }

    }
}
