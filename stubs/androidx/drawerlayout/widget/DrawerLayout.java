// Stand-in for androidx.drawerlayout DrawerLayout: children with layout_gravity start/end are drawers, shown over
// the content while open and hidden while closed (no sliding).
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (drawerGravity(child) != 0) child.setVisibility(GONE);
    }

    private int drawerGravity(View child) {
        int g = ((LayoutParams) child.getLayoutParams()).gravity;
        return g == -1 ? 0 : Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private View findDrawer(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            if (drawerGravity(getChildAt(i)) == wanted) return getChildAt(i);
        }
        return null;
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        // A missing drawer is ignored here, where androidx throws IllegalArgumentException, and
        // listeners hear at once rather than after an animation.
        if (drawer == null || drawer.getVisibility() == VISIBLE) return;
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        for (DrawerListener l : listeners) l.onDrawerOpened(drawer);
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null || drawer.getVisibility() != VISIBLE) return;
        drawer.setVisibility(GONE);
        for (DrawerListener l : listeners) l.onDrawerClosed(drawer);
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }
}
