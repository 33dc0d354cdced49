// Stand-in for the Mobile Ads SDK's debug-log updater: turns debug logging on, no network.
package adutil;

import android.content.Context;

import ads.AdDebugState;
import ads.AdFuture;

public final class DebugLogUpdater {
    public DebugLogUpdater(Context context) {
    }

    public AdFuture update() {
        synchronized (AdDebugState.lock) {
            AdDebugState.enabled = true;
        }
        return new AdFuture(Boolean.TRUE, null);
    }
}
