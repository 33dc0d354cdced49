/*
 * Tests the premium purchase screen with a purchase supplied through
 * BillingClient.setTestPurchase. With none set, the buy button syncs nothing; with one set, the
 * account server refuses the sync, shows a toast and a "Sync Error" dialog. The dialog's negative
 * button opens a mail draft carrying the purchase token, and its positive button retries, which
 * fails again with a new dialog. The test purchase is static and is cleared after each test.
 */
package com.eltevan.vpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.eltevan.vpn.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumPurchaseActivityTest {

    @After
    public void clearPurchase() {
        BillingClient.setTestPurchase(null);
    }

    @Test
    public void plansShowNothingIsBoughtAndARefusedSyncOffersRetryAndEmail() throws Exception {
        PremiumPurchaseActivity screen = Robolectric.buildActivity(PremiumPurchaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager plans = screen.findViewById(R.id.viewPager);
        // Three plan pages are expected.
        assertEquals(3, plans.getAdapter().getCount());

        // Billing answers "not purchased": nothing is synced.
        screen.findViewById(R.id.purchase_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No toast at all means the click without a purchase made no sync attempt.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The purchase JSON carries the product and token the sync sends; the token is checked
        // again in the mail draft.
        BillingClient.setTestPurchase(new Purchase("{\"productId\":\"bc.oneyear\",\"purchaseToken\":\"tok-1\"}", ""));
        screen.findViewById(R.id.purchase_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The account server refuses the sync, so premium is not activated.
        assertEquals("Post Failed!", ShadowToast.getTextOfLatestToast());
        // After the failed sync the screen stays open so the user can retry or write.
        assertFalse(screen.isFinishing());
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sync Error", shadowOf(error).getTitle().toString());

        error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertTrue(mail.getDataString().startsWith("mailto:?to=developer@mail.example"));
        // The mail body must include the purchase token, so the failed purchase can be traced.
        assertTrue(mail.getDataString().contains("PurchaseToken: tok-1"));

        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sync Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The retry fails again and must show a new dialog object, not leave the first one in
        // place.
        assertTrue(error != ShadowAlertDialog.getLatestAlertDialog());
    }
}
