// Stand-in for a Google Mobile Ads flag definition (with the flag the splash reads).
package app.ads.model;

import android.content.Context;

public class iq {
    public static final iq A8 = new iq(Boolean.FALSE);
    public final Object defaultValue;

    public iq(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** Loads the flag values; with no server to send any, the defaults stay. */
    public static void c(Context context) {
    }
}
