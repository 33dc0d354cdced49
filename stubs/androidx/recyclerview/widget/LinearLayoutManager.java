// Stand-in for androidx.recyclerview LinearLayoutManager: lays the rows out in one line.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = LinearLayout.VERTICAL;
    private final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored; rows always run in adapter order.
        this.orientation = orientation;
    }

    @Override
    void apply(RecyclerView recyclerView) {
        recyclerView.setOrientation(orientation);
    }
}
