/*
 * Receives a location fix, stores it on the sender, and starts the test named by the protocol
 * extra: UDP builds a UdpPingTest and TCP a TcpTest, each with a finish listener bound to the
 * sender, plus a keep-alive thread. A null location, a missing protocol or an unknown protocol
 * ends the run through sender.finish(true).
 */
package app.akamai.test;

import android.content.Context;
import android.location.Location;

import location2.LocationCallback;
import logging.Logger2;

public class LocationHandler implements LocationCallback {
    public final AkamaiLogSender sender;
    public final Context context;

    public LocationHandler(AkamaiLogSender sender, Context context) {
        this.sender = sender;
        this.context = context;
    }

    @Override
    public void onNewLocation(Location newLocation) {
        // Stored before the null check, so a failed fix also replaces any earlier location on the
        // sender with null.
        sender.location = newLocation;

        if (newLocation == null) {
            Logger2.log("AkamaiTest::Can't get user location");
            sender.finish(true);
        } else {
            Logger2.log("AkamaiTest::Got location");

            String protocol = sender.extras.getString("protocol");

            if (protocol != null) {

                // contentEquals is exact and case-sensitive, so a value such as "udp" falls to the
                // wrong-protocol branch.
                if (protocol.contentEquals("UDP")) {
                    Logger2.log("AkamaiTest::startUDPTest()");
                    sender.probe = new UdpPingTest(context, sender.extras, new UdpFinishListener(sender));
                    sender.probe.start();
                    sender.keepAliveThread = new Thread(new KeepAliveRunnable(sender));
                    sender.keepAliveThread.start();
                } else if (protocol.contentEquals("TCP")) {
                    Logger2.log("AkamaiTest::startTCPTest()");
                    sender.config = new TcpTest(context, sender.extras, new TcpFinishListener(sender));
                    sender.config.start();
                    sender.keepAliveThread = new Thread(new KeepAliveRunnable(sender));
                    sender.keepAliveThread.start();
                } else {
                    // no correct protocol
                    Logger2.log("@ AkamaiTest::Wrong protocol! Exit!");
                    sender.finish(true);
                }
            } else {
                // no protocol
                sender.finish(true);
            }
        }
    }

    @Override
    public void onFailed2(String error) {
        // Only logs; the sender is not finished here, unlike the null-location case above.
        Logger2.log("@ AkamaiTest::requestPeriodicLocation:onFailed(): " + error);
    }
}
