/*
 * Handles clicks on the welcome slider's button. It shows the page that
 * activity.getRelativePage(step) returns, or, once that index reaches the adapter's count, opens
 * ConnectionActivity and finishes the slider. The button argument is not stored.
 */
package v7;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltevan.vpn.ui.newui.ConnectionActivity;
import com.eltevan.vpn.ui.newui.WelcomeSliderActivity;

/**
 * The welcome slider's "Agree and Continue" button: moves to the next page, and from the last page
 * opens the connection screen.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final WelcomeSliderActivity activity;
    public final int step;

    public ViewClickListener(WelcomeSliderActivity activity, TextView button, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void onClick(View view) {
        int next = activity.getRelativePage(step);
        // With 3 pages, indices 0 to 2 move the pager, and an index of 3 opens the connection
        // screen instead. The ViewPager must already have an adapter.
        if (next < activity.viewPager.getAdapter().getCount()) {
            activity.viewPager.setCurrentItem(next);
        } else {
            activity.startActivity(new Intent(activity, ConnectionActivity.class));
            activity.finish();
        }
    }
}
