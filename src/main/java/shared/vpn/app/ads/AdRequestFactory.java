package shared.vpn.app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Works out whether ads may be personalised and builds ad requests to match. No consent has been given in
 * this app, so the answer is always "not personalised".
 */
public class AdRequestFactory {

    public interface Listener {
        void onResult(boolean personalized);
    }

    private final Activity activity;
    private Listener listener;

    public AdRequestFactory(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && !activity.isFinishing()) listener.onResult(false);
        });
    }

    public static AdRequest.Builder configure(AdRequest.Builder builder) {
        return builder;
    }
}
