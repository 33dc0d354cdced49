// Stand-in for Play Billing (com.android.billingclient.api, v1 API): no Play Store behind it, so it connects,
// knows no products and answers "not purchased"; only a test's own setTestPurchase call sets a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public interface BillingResponse {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    private static Purchase testPurchase;
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the purchase the next billing flow for its SKU completes with (null: none). */
    public static void setTestPurchase(Purchase purchase) {
        testPurchase = purchase;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    /**
     * Only pending callbacks are dropped here; the library also unbinds from the billing service
     * and marks the client not ready.
     */
    public void endConnection() {
        handler.removeCallbacksAndMessages(null);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        handler.post(() -> responseListener.onSkuDetailsResponse(BillingResponse.OK, new ArrayList<SkuDetails>()));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        Purchase p = testPurchase;
        return new Purchase.PurchasesResult(BillingResponse.OK,
                p == null ? Collections.<Purchase>emptyList() : Collections.singletonList(p));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase p = testPurchase;
        final boolean bought = p != null && p.getSku().equals(params.getSku());
        final int code = bought ? BillingResponse.OK : BillingResponse.BILLING_UNAVAILABLE;
        handler.post(() -> listener.onPurchasesUpdated(code, bought ? Collections.singletonList(p) : null));
        return code;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A null listener is accepted here, while the library's build throws
         * IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
