// Stand-in for the OpenVPN engine (ics-openvpn, de.blinkt.openvpn): starts no tunnel; it reports its state, the
// session time and this app's byte counts to VpnStatus listeners and as VPN_STATUS / VPN_TIME broadcasts.
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import de.blinkt.openvpn.LaunchVPN;

import java.util.Locale;

public class OpenVPNService extends Service {

    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long uptime;
    private long rxBase, txBase;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            uptime++;
            sendBroadcast(new Intent("de.blinkt.openvpn.VPN_TIME").setPackage(getPackageName()).putExtra("uptime", uptime));
            int uid = Process.myUid();
            VpnStatus.updateByteCount(Math.max(0, TrafficStats.getUidRxBytes(uid) - rxBase),
                    Math.max(0, TrafficStats.getUidTxBytes(uid) - txBase));
            handler.postDelayed(this, 1000);
        }
    };

    private final IOpenVPNServiceInternal.Stub binder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            // replaceConnection is ignored, so the service always stops and reports NOTCONNECTED.
            return OpenVPNService.this.stopVPN();
        }

        @Override
        public void setUptime(long seconds) {
            uptime = seconds;
        }
    };

    private void setState(ConnectionStatus level) {
        // The message is empty and the resource id is 0, where ics-openvpn passes a localized
        // string id.
        VpnStatus.updateStateString(level.name(), "", 0, level);
        sendBroadcast(new Intent("de.blinkt.openvpn.VPN_STATUS").setPackage(getPackageName()).putExtra("status", level.name()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(LaunchVPN.EXTRA_NAME) && !VpnStatus.isVPNActive()) {
            setState(ConnectionStatus.LEVEL_STARTING);
            VpnStatus.setConnectedVPN(intent.getStringExtra(LaunchVPN.EXTRA_NAME));
            int uid = Process.myUid();
            rxBase = Math.max(0, TrafficStats.getUidRxBytes(uid));
            txBase = Math.max(0, TrafficStats.getUidTxBytes(uid));
            uptime = 0;
            // The state jumps straight to connected with no tunnel, skipping the connecting levels
            // that ics-openvpn reports while it dials.
            setState(ConnectionStatus.LEVEL_CONNECTED);
            handler.postDelayed(ticker, 1000);
        }
        return START_NOT_STICKY;
    }

    boolean stopVPN() {
        if (!VpnStatus.isVPNActive()) return false;
        handler.removeCallbacks(ticker);
        setState(ConnectionStatus.LEVEL_DISCONNECTING);
        setState(ConnectionStatus.LEVEL_NOTCONNECTED);
        stopSelf();
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return START_SERVICE.equals(intent.getAction()) ? binder : null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(ticker);
        super.onDestroy();
    }

    /** Bytes as B/kB/MB/GB (base 1024), or as bit/s, kbit/s, ... (base 1000) for a speed. */
    public static String humanReadableByteCount(long bytes, boolean speed, Resources res) {
        if (speed) bytes = bytes * 8;
        int unit = speed ? 1000 : 1024;
        String[] names = speed ? new String[]{"bit/s", "kbit/s", "Mbit/s", "Gbit/s"} : new String[]{"B", "kB", "MB", "GB"};
        int exp = 0;
        double value = Math.max(bytes, 0);
        while (value >= unit && exp < names.length - 1) {
            value /= unit;
            exp++;
        }
        return exp == 0 ? String.format(Locale.getDefault(), "%d %s", (long) value, names[0])
                : String.format(Locale.getDefault(), "%.1f %s", value, names[exp]);
    }
}
