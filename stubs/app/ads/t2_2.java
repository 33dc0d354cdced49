// Stand-in for the Google Mobile Ads settings manager that MobileAds.initialize runs (inlined in the splash); no network.
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

import app.ads.model.zz;

public class t2_2 {
    private static t2_2 instance;
    public final Object a = new Object();
    public final ArrayList<OnInitializationCompleteListener> b = new ArrayList<>();
    public boolean c;
    public boolean d;
    public final Object e = new Object();
    public Service f;
    public final Object g = new Object();
    final InitializationStatus status = new InitializationStatus();

    public static synchronized t2_2 c() {
        if (instance == null) {
            instance = new t2_2();
        }
        return instance;
    }

    public void a(Context context) {
        if (f == null) {
            f = new Service();
        }
    }

    public InitializationStatus b() {
        return status;
    }

    public void e(Context context) {
        f.initialize();
    }

    /** The ads service the manager talks to: it has no adapters to start, so it completes at once. */
    public final class Service {
        private s2_2 listener;

        public void X3(s2_2 listener) {
            this.listener = listener;
        }

        public void A4(zz measurement) {
        }

        void initialize() {
            if (listener != null) {
                listener.onInitializationComplete(status);
            }
        }
    }
}
