/*
 * Checks under Robolectric that a VPN request made while the keyguard is locked waits for the
 * user-present broadcast. Once that broadcast arrives, the request asks for the system's VPN
 * consent, and granting it starts VpnEngine and finishes the activity.
 */
package com.eltevan.vpn.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import libcore.VpnEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VpnRequestActivityTest {
    @After
    public void stopEngine() {
        // VpnEngine is driven through static calls, so stopping it here keeps a running engine
        // from reaching the next test.
        VpnEngine.stop();
    }

    /** With the screen locked, the request waits for the unlock broadcast before starting the service. */
    @Test
    public void waitsForUnlockWhenLocked() {
        Context app = RuntimeEnvironment.getApplication();
        // The lock is set before setup(), so the activity already sees it locked in its first
        // lifecycle steps.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        VpnRequestActivity activity = Robolectric.buildActivity(VpnRequestActivity.class).setup().get();
        // No consent request and no finishing yet: while locked, the request is only parked.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(activity.isFinishing());

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // The broadcast is delivered through the main looper, so idling the looper is what runs
        // the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        // Now the system's VPN consent dialog is asked; granting it starts the service.
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        assertTrue(VpnEngine.isRunning());
        assertTrue(activity.isFinishing());
    }
}
