package r1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

public final class r1_2 {
    public final PowerManager a;
    public android.os.PowerManager.WakeLock b;
    public boolean c;
    public boolean d;

    public r1_2(Context context) {
        this.a = ((PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE));
    }

    /**
     * The lock is acquired without a timeout, so it stays held until a later call releases it.
     */
    @SuppressLint("WakelockTimeout")
    public final void a() {
        if (this.b == null) {
            return;
        }
        // Held only while both flags are true; any other combination releases it. Nothing happens
        // until b has been set.
        if (this.c && this.d) {
            this.b.acquire();
        } else {
            this.b.release();
        }
    }
}
