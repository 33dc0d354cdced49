/*
 * Walks the welcome slider under Robolectric by clicking its single next button. The first click
 * turns the pager to page 1. On that last page, the second click opens the connection screen and
 * finishes the slider.
 */
package com.eltevan.vpn.ui.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.eltevan.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeSliderActivityTest {
    /** "Agree and Continue" turns the page, and on the last page opens the connection screen. */
    @Test
    public void agreeAndContinueLeadsThroughPagesToConnectionScreen() {
        WelcomeSliderActivity slider = Robolectric.buildActivity(WelcomeSliderActivity.class).setup().get();
        TextView next = slider.findViewById(R.id.btn_next_step);
        assertEquals("Agree and Continue", next.getText().toString());
        // Before any click, the pager's first child shows Page 0.
        assertEquals("Page 0", ((TextView) slider.viewPager.getChildAt(0)).getText().toString());

        next.performClick();
        assertEquals(1, slider.viewPager.getCurrentItem());
        // Child 0 now shows Page 1, the page the pager moved to.
        assertEquals("Page 1", ((TextView) slider.viewPager.getChildAt(0)).getText().toString());
        assertFalse(slider.isFinishing());

        next.performClick();
        // Page 1 is the last page, so the same button starts the connection screen.
        Intent started = shadowOf(slider).getNextStartedActivity();
        assertEquals(ConnectionActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(slider.isFinishing());
    }
}
