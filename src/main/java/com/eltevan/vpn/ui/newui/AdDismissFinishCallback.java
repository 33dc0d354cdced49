package com.eltevan.vpn.ui.newui;

/**
 * Finishes {@link ConnectionActivity} when the ad is dismissed.
 */
public final class AdDismissFinishCallback extends android.support.v4.media.b_2 {
    public final ConnectionActivity activity;

    public AdDismissFinishCallback(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void W() {
    }

    /**
     * Only dismissal finishes the activity. The other callbacks are empty, so the activity stays
     * open otherwise.
     */
    @Override
    public void X() {
        this.activity.finish();
    }

    @Override
    public void a0(n9.a_2 result) {
    }

    @Override
    public void b0() {
    }

    @Override
    public void d0() {
    }
}
