// Stand-in for the OpenVPN engine (ics-openvpn, de.blinkt.openvpn): status holder and its listeners.
package de.blinkt.openvpn.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class VpnStatus {

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);

        void setConnectedVPN(String uuid);
    }

    private static final List<ByteCountListener> byteCountListeners = new ArrayList<>();
    private static final List<StateListener> stateListeners = new ArrayList<>();
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static String lastConnectedProfile;
    private static long lastIn, lastOut;

    public static boolean isVPNActive() {
        return lastLevel != ConnectionStatus.LEVEL_NOTCONNECTED && lastLevel != ConnectionStatus.LEVEL_AUTH_FAILED;
    }

    public static void logException(Throwable e) {
        // This only goes to Logcat, while ics-openvpn also keeps it in its log buffer for log
        // listeners.
        Log.e("VpnStatus", "exception", e);
    }

    public static String getLastConnectedVPNProfile() {
        return lastConnectedProfile;
    }

    public static synchronized void setConnectedVPN(String profile) {
        lastConnectedProfile = profile;
        for (StateListener l : new ArrayList<>(stateListeners)) l.setConnectedVPN(profile);
    }

    public static synchronized void addStateListener(StateListener l) {
        if (!stateListeners.contains(l)) {
            stateListeners.add(l);
            l.updateState(lastLevel.name(), "", 0, lastLevel);
        }
    }

    public static synchronized void removeStateListener(StateListener l) {
        stateListeners.remove(l);
    }

    public static synchronized void addByteCountListener(ByteCountListener l) {
        l.updateByteCount(lastIn, lastOut, 0, 0);
        if (!byteCountListeners.contains(l)) byteCountListeners.add(l);
    }

    public static synchronized void removeByteCountListener(ByteCountListener l) {
        byteCountListeners.remove(l);
    }

    public static synchronized void updateStateString(String state, String msg, int resid, ConnectionStatus level) {
        lastLevel = level;
        for (StateListener l : new ArrayList<>(stateListeners)) l.updateState(state, msg, resid, level);
    }

    public static synchronized void updateByteCount(long in, long out) {
        long diffIn = in - lastIn, diffOut = out - lastOut;
        lastIn = in;
        lastOut = out;
        for (ByteCountListener l : new ArrayList<>(byteCountListeners)) l.updateByteCount(in, out, diffIn, diffOut);
    }
}
