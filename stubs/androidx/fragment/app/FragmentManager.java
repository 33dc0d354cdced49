// Stand-in for androidx.fragment:fragment FragmentManager: transactions are applied when committed.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public class FragmentManager {
    final FragmentActivity activity;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    private final android.util.SparseArray<Fragment> added = new android.util.SparseArray<>();

    public Fragment findFragmentById(int id) {
        return added.get(id);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    View addFragment(Fragment fragment, ViewGroup container, boolean replace) {
        View view = fragment.performCreate(activity, container);
        // Earlier fragments only lose their views here; androidx also takes them through their
        // destroy callbacks.
        if (replace) {
            container.removeAllViews();
        }
        added.put(container.getId(), fragment);
        if (view != null) {
            container.addView(view);
        }
        return view;
    }
}
