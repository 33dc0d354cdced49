// Stand-in for Material Components NavigationView: a vertical list with the header layout (app:headerLayout)
// on top and one clickable row per visible item of the menu (app:menu).
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NavigationView extends LinearLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final List<View> headers = new ArrayList<>();
    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int headerRes = 0, menuRes = 0;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("headerLayout".equals(attrs.getAttributeName(i))) headerRes = attrs.getAttributeResourceValue(i, 0);
            if ("menu".equals(attrs.getAttributeName(i))) menuRes = attrs.getAttributeResourceValue(i, 0);
        }
        if (headerRes != 0) {
            View header = LayoutInflater.from(context).inflate(headerRes, this, false);
            headers.add(header);
            addView(header);
        }
        menu = new PopupMenu(context, this).getMenu();
        if (menuRes != 0) new MenuInflater(context).inflate(menuRes, menu);
        // Rows are built once, with a title only and no icon or checked state, so later changes
        // through getMenu() never show, unlike Material's NavigationView.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextSize(16);
            row.setPadding(48, 32, 48, 32);
            row.setOnClickListener(v -> {
                // The return value is ignored, while Material's NavigationView marks the item
                // checked on true.
                if (listener != null) listener.onNavigationItemSelected(item);
            });
            addView(row);
        }
    }

    public View getHeaderView(int index) {
        return headers.get(index);
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
