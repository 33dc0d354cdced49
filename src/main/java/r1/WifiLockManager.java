package r1;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiLockManager {
    public final WifiManager wifiManager;
    public android.net.wifi.WifiManager.WifiLock wifiLock;
    public boolean enabled;
    public boolean stayAwake;

    public WifiLockManager(Context context) {
        this.wifiManager = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
    }

    /**
     * Does nothing until wifiLock has been set.
     */
    public final void updateWifiLock() {
        if (this.wifiLock == null) {
            return;
        }
        // Held only while both flags are true; any other combination releases the lock.
        if (this.enabled && this.stayAwake) {
            this.wifiLock.acquire();
        } else {
            this.wifiLock.release();
        }
    }
}
