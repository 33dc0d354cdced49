package com.app.common.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.common.adapter.PlanPagerAdapter;

/**
 * While enabled, shrinks and fades plan pages the further they are from the centre.
 */
public class PlanPageTransformer implements ViewPager.PageTransformer {
    private boolean enabled;

    public PlanPageTransformer(ViewPager viewPager, PlanPagerAdapter adapter) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void transformPage(View page, float position) {
        float scale = enabled ? 1f - 0.15f * Math.min(1f, Math.abs(position)) : 1f;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(enabled ? 1f - 0.5f * Math.min(1f, Math.abs(position)) : 1f);
    }
}
