/*
 * Positive-button handler of the sync-error dialog; reruns syncPurchase with the same SKU and
 * token, which shows a new progress dialog and creates a new callback.
 */
package com.eltevan.vpn.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class RetrySyncListener implements MaterialDialog.SingleButtonCallback {

    final PurchaseSyncCallback callback;

    RetrySyncListener(PurchaseSyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(MaterialDialog dialog,
                        DialogAction which) {
        callback.activity.syncPurchase(callback.sku, callback.token);
    }
}
