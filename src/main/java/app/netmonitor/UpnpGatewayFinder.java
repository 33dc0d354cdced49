/*
 * Finds a UPnP gateway's control URL. On its own thread it runs an SsdpDiscoverer to completion,
 * then tries each discovered device until parseControlUrl pulls a controlURL from the
 * WANCommonInterfaceConfig part of its description. Errors collect in log and are reported with
 * code 300 through the callback, which is cast to ResultCallback. finished is set once the attempt
 * ends, whether or not it succeeded.
 */
package app.netmonitor;

import android.content.Context;

import app.callbacks.ResultCallback;
import app.diagnostics.ProbeCommands;
import app.telemetry.SsdpDevice;
import logging.Logger2;

public class UpnpGatewayFinder extends Thread {

    public Context context = null;
    /**
     * When non-null this must also implement ResultCallback, because every report casts it;
     * GatewayListener declares nothing itself.
     */
    public GatewayListener callback = null;

    public String log = "";
    public String controlUrl = "";

    public String localAddress = null;

    public long timeout = 1000;

    public boolean finished = false;


    public interface GatewayListener {
    }

    public UpnpGatewayFinder(Context context, GatewayListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {

        try {

            localAddress = ProbeCommands.getNetworkName(context);

            SsdpDiscoverer discover = new SsdpDiscoverer(context);
            // join blocks until discovery finishes, so devices and log are complete before they
            // are read.
            discover.start(); discover.join();
            if (!discover.log.isEmpty()) log += discover.log;

            if (!discover.devices.isEmpty()) {
                for (SsdpDevice dev : discover.devices) {
                    // The first device that yields a control URL wins; a HashSet has no defined
                    // order, so with several gateways the chosen one can vary.
                    if (parseControlUrl(dev)) {
                        Logger2.log("mainRouter::Location: " + dev.location);
                        break;
                    }
                }
            }
            else {
                log += "[UPnPIS]Devices not found;";
                // Returning here still runs the finally block but skips the report at the end, so
                // the callback fires once on this path.
                if (callback != null) ((ResultCallback)callback).onResult(300, log);
                return;
            }

        } catch (Exception e) {
            if (callback != null) ((ResultCallback)callback).onResult(300, log + ";[UPnPIS:0]" + e.getMessage() + ";");
        }
        finally {
            finished = true;
        }

        // Reached after success or a caught exception; a non-empty log, such as one from a device
        // without a controlURL, is reported even when a URL was found.
        if (!log.isEmpty() && callback != null) ((ResultCallback)callback).onResult(300, log);

    }

    public final boolean parseControlUrl(SsdpDevice dev) {
        try {
            String controlURL = "";
            if (dev.xmlBody.contains("WANCommonInterfaceConfig")) {
                int indexOf = dev.xmlBody.indexOf("WANCommonInterfaceConfig");
                // Searching from the service name's position picks the first controlURL after it,
                // which is taken as belonging to that service.
                int startIndex = dev.xmlBody.indexOf("<controlURL>", indexOf);
                int endIndex = dev.xmlBody.indexOf("</controlURL>", startIndex);

                if (startIndex >= 0 && endIndex >= 0) {
                    int startTagLength = "<controlURL>".length();
                    controlURL = dev.xmlBody.substring(startIndex + startTagLength, endIndex);
                }
            }

            if (controlURL.isEmpty()) {
                log += "[UPnPIS]controlURL.isEmpty():" + dev.friendlyName + ";";
                return false;
            }
            else {
                int lastSlashIndex = dev.location.lastIndexOf("/");
                String baseUrl = dev.location.substring(0, lastSlashIndex);
                controlUrl = baseUrl + controlURL;
            }
        } catch (Throwable e) { log += "[UPnPIS:1]" + e.getMessage() + ";"; return false; }
        return true;
    }
}
