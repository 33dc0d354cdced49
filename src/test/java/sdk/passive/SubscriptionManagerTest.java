/*
 * Checks that SubscriptionManager.checkChanges detects when PhoneState snapshots from getAll no
 * longer match the device's subscriptions, using Robolectric's ShadowSubscriptionManager to change
 * them. A fresh snapshot after each change must again count as unchanged. A change of only the
 * default subscription id also counts.
 */
package sdk.passive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import app.telephony.PhoneState;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionManagerTest {

    @Test
    public void statesFollowTheActiveSubscriptionsAndChangesAreSeen() {
        Context context = RuntimeEnvironment.getApplication();
        List<PhoneState> states = PhoneState.getAll(context);
        // With no active subscription set in the shadow, getAll still returns one state, with id
        // 0.
        assertEquals(0, states.get(0).subscriptionId);
        // The snapshot just taken matches the current subscriptions, so no change is reported.
        assertFalse(SubscriptionManager.getInstance().checkChanges(states));

        ShadowSubscriptionManager subscriptions = shadowOf(context.getSystemService(android.telephony.SubscriptionManager.class));
        // Making subscription 3 active leaves the old snapshot stale.
        subscriptions.setActiveSubscriptionInfos(ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(3).buildSubscriptionInfo());
        assertTrue(SubscriptionManager.getInstance().checkChanges(states));
        // A new snapshot reads id 3 and matches again.
        states = PhoneState.getAll(context);
        assertEquals(3, states.get(0).subscriptionId);
        assertFalse(SubscriptionManager.getInstance().checkChanges(states));

        // Only the default id changes here, which still counts; getDefaultSubscriptionId then
        // reports 3.
        ShadowSubscriptionManager.setDefaultSubscriptionId(3);
        assertTrue(SubscriptionManager.getInstance().checkChanges(states));
        assertEquals(Integer.valueOf(3), SubscriptionManager.getInstance().getDefaultSubscriptionId());
    }
}
