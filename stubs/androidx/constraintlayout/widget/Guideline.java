// Stand-in for androidx.constraintlayout Guideline: an invisible view that only marks a line for its ConstraintLayout.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.view.View;

public class Guideline extends View {
    public Guideline(Context context) {
        super(context);
        super.setVisibility(View.GONE);
    }
}
