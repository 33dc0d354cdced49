/*
 * Onboarding screen that pages through fragments from ConnectionPagerAdapter in a ViewPager, with
 * one button labelled "Agree and Continue" whose clicks go to a ViewClickListener built from this
 * activity, the button and 1.
 */
package com.eltevan.vpn.ui.newui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.eltevan.vpn.R;

import v7.ViewClickListener;

import app.ui.callbacks.ConnectionPagerAdapter;

public final class WelcomeSliderActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG;
    public ViewPager viewPager;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Adds an offset to the current page without bounds checks, e.g. page 2 with next 1 gives 3;
     * viewPager is set only in onCreate, so calling this earlier fails.
     */
    public final int getRelativePage(int next) {
        return this.viewPager.getCurrentItem() + next;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_welcome_slider);
        View findViewById = this.findViewById(R.id.viewPager);
        this.viewPager = (ViewPager) findViewById;

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        this.viewPager.setAdapter(new ConnectionPagerAdapter(fragmentManager, this));
        View button = this.findViewById(R.id.btn_next_step);
        final TextView nextButton = (TextView) button;
        nextButton.setText("Agree and Continue");
        nextButton.setOnClickListener(new ViewClickListener(this, nextButton, 1));
    }

}
