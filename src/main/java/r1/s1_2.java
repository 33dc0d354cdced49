package r1;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class s1_2 {
    public final WifiManager a;
    public android.net.wifi.WifiManager.WifiLock b;
    public boolean c;
    public boolean d;

    public s1_2(Context context) {
        this.a = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
    }

    /**
     * Does nothing until b has been set.
     */
    public final void a() {
        if (this.b == null) {
            return;
        }
        // Held only while both flags are true; any other combination releases the lock.
        if (this.c && this.d) {
            this.b.acquire();
        } else {
            this.b.release();
        }
    }
}
