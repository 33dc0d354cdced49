// Stand-in for the Google Mobile Ads initialization callback: marks the SDK ready and tells the queued listeners.
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class s2_2 implements OnInitializationCompleteListener {
    private final t2_2 settings;

    public s2_2(t2_2 settings) {
        this.settings = settings;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        ArrayList<OnInitializationCompleteListener> listeners;
        synchronized (settings.a) {
            settings.c = false;
            settings.d = true;
            listeners = new ArrayList<>(settings.b);
            settings.b.clear();
        }
        for (OnInitializationCompleteListener listener : listeners) {
            listener.onInitializationComplete(status);
        }
    }
}
