// Stand-in for androidx.recyclerview:recyclerview LinearLayoutManager: rows are laid out one under another.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
