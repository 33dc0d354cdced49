// Stand-in for androidx.fragment:fragment FragmentTransaction.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Object[]> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        ops.add(new Object[]{containerViewId, fragment});
        return this;
    }

    public int commit() {
        // Applied before commit returns; androidx runs it later on the main thread.
        for (Object[] op : ops) {
            ViewGroup container = manager.activity.findViewById((Integer) op[0]);
            manager.addFragment((Fragment) op[1], container, true);
        }
        ops.clear();
        return 0;
    }
}
