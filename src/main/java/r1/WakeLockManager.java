package r1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

public final class WakeLockManager {
    public final PowerManager powerManager;
    public android.os.PowerManager.WakeLock wakeLock;
    public boolean enabled;
    public boolean stayAwake;

    public WakeLockManager(Context context) {
        this.powerManager = ((PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE));
    }

    /**
     * The lock is acquired without a timeout, so it stays held until a later call releases it.
     */
    @SuppressLint("WakelockTimeout")
    public final void updateWakeLock() {
        if (this.wakeLock == null) {
            return;
        }
        // Held only while both flags are true; any other combination releases it. Nothing happens
        // until wakeLock has been set.
        if (this.enabled && this.stayAwake) {
            this.wakeLock.acquire();
        } else {
            this.wakeLock.release();
        }
    }
}
