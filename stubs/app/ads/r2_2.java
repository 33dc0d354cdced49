// Stand-in for a Google Mobile Ads background initialization task: runs the settings manager's start-up.
package app.ads;

import android.content.Context;

public class r2_2 implements Runnable {
    private final t2_2 settings;
    private final Context context;

    public r2_2(t2_2 settings, Context context, int kind) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public void run() {
        settings.e(context);
    }
}
