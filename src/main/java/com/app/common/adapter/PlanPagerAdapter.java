package com.app.common.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per subscription plan: name, saving and price text.
 */
public class PlanPagerAdapter extends PagerAdapter {
    private final List<SubscriptionPlan> plans = new ArrayList<>();

    public void addPlan(SubscriptionPlan plan) {
        plans.add(plan);
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SubscriptionPlan plan = plans.get(position);
        LinearLayout page = new LinearLayout(container.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.addView(text(page, plan.name, 24));
        if (plan.saving > 0) page.addView(text(page, "Save " + plan.saving + "%", 16));
        page.addView(text(page, plan.description, 14));
        container.addView(page);
        return page;
    }

    private static TextView text(View parent, String value, int size) {
        TextView view = new TextView(parent.getContext());
        view.setText(value);
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
