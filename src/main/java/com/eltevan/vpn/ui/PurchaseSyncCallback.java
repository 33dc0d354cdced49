/*
 * Receives the outcome of the purchase sync started by PremiumPurchaseActivity.syncPurchase. It
 * holds the progress dialog, SKU, token and activity so the retry and email listeners can reuse
 * them. On success it closes the dialog and logs the user out; on failure it offers a retry or an
 * email with the purchase details.
 */
package com.eltevan.vpn.ui;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import de.blinkt.openvpn.a.b_2;

class PurchaseSyncCallback implements b_2.p {
    final MaterialDialog dialog;
    final String sku;
    final String token;
    final PremiumPurchaseActivity activity;

    PurchaseSyncCallback(PremiumPurchaseActivity activity, MaterialDialog dialog, String sku, String token) {
        this.activity = activity;
        this.dialog = dialog;
        this.sku = sku;
        this.token = token;
    }

    @Override
    public void a() {
        dialog.dismiss();
        // Re-enabled here because the purchase button click cleared it before the billing flow.
        BaseActivity.logoutEnabled = true;
        Toast.makeText(activity, "Premium Activated Successfully", Toast.LENGTH_LONG).show();
        activity.logout();
    }

    @Override
    public void a(int errorCode, String errorMessage) {
        new MaterialDialog.Builder(activity).
                title("Sync Error").
                content("Unable to synchronize the subscription. Please check your internet connection.").
                cancelable(false).
                onPositive(new RetrySyncListener(this)).
                onNegative(new EmailDeveloperListener(this)).
                positiveText("Try Again").
                negativeText("Email to Developer").show();
        dialog.dismiss();
        BaseActivity.logoutEnabled = true;
        Toast.makeText(activity, "Post Failed!", Toast.LENGTH_LONG).show();
    }
}
