// Stand-in for the Mobile Ads SDK's error reporter: logs instead of sending.
package ads;

import android.content.Context;
import android.util.Log;

public final class ErrorReporter {
    private final String versionInfo;

    private ErrorReporter(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public static ErrorReporter of(Context context, String versionInfo) {
        return new ErrorReporter(versionInfo);
    }

    public void report(Throwable t, String tag) {
        Log.w("Ads", tag + " " + versionInfo, t);
    }
}
