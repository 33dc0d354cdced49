// Stand-in for a Google Mobile Ads background initialization task: runs the settings manager's start-up.
package app.ads;

import android.content.Context;

public class r2_2 extends q2_2 {
    public r2_2(t2_2 settings, Context context, int kind) {
        super(settings, context, kind);
    }
}
