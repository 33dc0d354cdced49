// Stand-in for the Google Mobile Ads logger.
package app.ads.model;

import android.util.Log;

public class d90 {
    public static void b(String message) {
        Log.d("Ads", message);
    }

    public static void h(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
