/*
 * Negative-button handler of the sync-error dialog; passes the SKU and token held by its
 * PurchaseSyncCallback to the activity's email composer.
 */
package com.eltevan.vpn.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class EmailDeveloperListener implements MaterialDialog.SingleButtonCallback {

    final PurchaseSyncCallback callback;

    EmailDeveloperListener(PurchaseSyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        callback.activity.sendSyncFailedEmail(callback.sku, callback.token);
    }
}
