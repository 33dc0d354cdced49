/*
 * Sells three subscription SKUs through the Play Billing client and hands each completed purchase
 * to b_2.a(sku, token, callback). onCreate connects the billing client, queries prices for the
 * three SKUs and fills a three-page ViewPager; the button maps the current page to a SKU and
 * launches the billing flow. onPurchasesUpdated receives the outcome: success passes each purchase
 * to syncPurchase, whose PurchaseSyncCallback handles success, retry and email, while result code
 * 1 starts cancelSubscription. logoutEnabled is cleared when a purchase starts and set again when
 * a sync or cancel finishes.
 */
package com.eltevan.vpn.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.common.transformer.PlanPageTransformer;
import com.app.common.adapter.PlanPagerAdapter;
import com.app.common.adapter.SubscriptionPlan;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.eltevan.vpn.R;
import de.blinkt.openvpn.a.b_2;

import java.util.ArrayList;
import java.util.List;

public class PremiumPurchaseActivity extends BaseActivity implements PurchasesUpdatedListener {

    private ViewPager viewPager;
    private PlanPagerAdapter pagerAdapter;
    private PlanPageTransformer pageTransformer;
    private BillingClient billingClient;
    private Button purchaseButton;

    private void showPrices(List<SkuDetails> skuItems) {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new PlanPagerAdapter();
        // A plan whose SKU is missing from skuItems gets no price description; unknown SKUs are
        // ignored.
        SubscriptionPlan monthPlan = new SubscriptionPlan("1 Month", 0);
        SubscriptionPlan sixPlan = new SubscriptionPlan("6 Month", 20);
        SubscriptionPlan yearPlan = new SubscriptionPlan("1 Year", 30);

        for (SkuDetails item : skuItems) {
            String sku = item.getSku();
            String price = item.getPrice();

            if ("bc.thirty".equals(sku)) {
                monthPlan.setDescription("You will be charged " + price + " monthly.");
            } else if ("bc.sixmo".equals(sku)) {
                sixPlan.setDescription("You will be charged " + price + " after each 6 months.");
            } else if ("bc.oneyear".equals(sku)) {
                yearPlan.setDescription("You will be charged " + price + " annually.");
            }
        }

        // Insertion order sets the page indexes (year 0, six months 1, month 2), which
        // setupPurchaseButton maps back to SKUs; reordering here requires changing that switch.
        pagerAdapter.addPlan(yearPlan);
        pagerAdapter.addPlan(sixPlan);
        pagerAdapter.addPlan(monthPlan);

        pageTransformer = new PlanPageTransformer(viewPager, pagerAdapter);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, pageTransformer);
        // A limit of 3 covers every page, so none is destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);
        pageTransformer.setEnabled(true);
    }


    /**
     * Package-private so RetrySyncListener can rerun it; each call shows a new progress dialog and
     * creates a new PurchaseSyncCallback that dismisses it.
     */
    final void syncPurchase(String sku, String token) {
        MaterialDialog dialog = new MaterialDialog.Builder(this).
                content("Final Step.. Updating User Info..").
                progress(true, 0).
                progressIndeterminateStyle(true).
                show();
        b_2 AM = b_2.a(this);
        AM.a(sku, token, new PurchaseSyncCallback(this, dialog, sku, token));
    }

    /**
     * Each attempt shows its own progress dialog; Try Again recurses with a fresh dialog and
     * request, with no attempt limit.
     */
    private void cancelSubscription() {
        MaterialDialog dialog = new MaterialDialog.Builder(this).
                content("Cancelling now...").
                progress(true, 0).
                progressIndeterminateStyle(true).
                show();

        b_2 AM = b_2.a(this);
        AM.a(new b_2.p() {
            @Override
            public void a() {
                dialog.dismiss();
                // Set again before logout(), mirroring the success path of the purchase sync.
                logoutEnabled = true;
                Toast.makeText(PremiumPurchaseActivity.this, "You've canceled premium account", Toast.LENGTH_LONG).show();
                logout();
            }

            @Override
            public void a(int errorCode, String errorMessage) {
                dialog.dismiss();
                new MaterialDialog.Builder(PremiumPurchaseActivity.this).
                        title("Sync Error").
                        content("Unable to cancel the subscription. Please check your internet connection.").
                        cancelable(false).
                        onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                cancelSubscription();
                            }
                        }).
                        negativeText("Close").
                        positiveText("Try Again").show();
                // Set on failure as well as success, matching PurchaseSyncCallback's error path.
                logoutEnabled = true;
                Toast.makeText(PremiumPurchaseActivity.this, "Failed cancelling", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
        // Code 0 is the billing library's OK; each returned purchase gets its own sync call,
        // dialog and callback.
        if (resultCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                String id = purchase.getSku();
                String token = purchase.getPurchaseToken();

                syncPurchase(id, token);
            }
        } else if (resultCode == 1) {
            cancelSubscription();
        }
    }

    /**
     * Builds a mailto URI whose body carries the value of b_2.a(this).b(), the SKU and the token,
     * and opens it with ACTION_VIEW.
     */
    public void sendSyncFailedEmail(String id, String token) {
        String body = "Note: Please don't change the details\n" +
                "User Subscription failed. \n " +
                "User Email: " + b_2.a(this).b() + "\n" +
                "PurchaseSKU: " + id + "\n" +
                "PurchaseToken: " + token;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        String uriText =
                "mailto:?to=developer@mail.example" +
                        "&subject=Subscription Sync failed" +
                        "&body=" + body;
        Uri uri = Uri.parse(uriText);
        intent.setData(uri);

        startActivity(intent);
    }

    /**
     * Builds a new client with this activity as purchase listener; called only from onCreate, so
     * the endConnection call in onDestroy covers this one client.
     */
    void startBillingConnection() {
        MaterialDialog dialog = new MaterialDialog.Builder(this).
                content("Loading. Please wait...").
                progress(true, 0).
                progressIndeterminateStyle(true).
                show();
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(this);
        billingClient = builder.build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

            }

            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Response code 0 means setup succeeded; only then are subscription details for
                // the three SKUs requested.
                if (responseCode == 0) {
                    List<String> skuList = new ArrayList<>();
                    skuList.add("bc.oneyear");
                    skuList.add("bc.sixmo");
                    skuList.add("bc.thirty");
                    SkuDetailsParams.Builder skuBuilder = SkuDetailsParams.newBuilder();
                    skuBuilder.setSkusList(skuList).setType("subs");
                    billingClient.querySkuDetailsAsync(skuBuilder.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuItems) {
                            // Any error code or a null list shows a toast and finishes the
                            // activity.
                            if (responseCode == 0 && skuItems != null) {
                                dialog.dismiss();
                                showPrices(skuItems);
                            } else {
                                Toast.makeText(PremiumPurchaseActivity.this, "Unable to Connect Play Services",
                                        Toast.LENGTH_LONG).show();
                                finish();
                            }

                        }
                    });
                } else {
                    // Here the activity stays open with no pages, unlike the query failure above,
                    // which finishes it.
                    dialog.dismiss();
                    Toast.makeText(PremiumPurchaseActivity.this, "Enable To connect Play Services",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        billingClient.queryPurchases("subs");
    }

    void setupPurchaseButton() {
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutEnabled = false;
                // Stays empty only if the current page is outside 0..2, which three pages never
                // produce.
                String sku = "";
                int item = viewPager.getCurrentItem();
                switch (item) {
                    case 0:
                        sku = "bc.oneyear";
                        break;
                    case 1:
                        sku = "bc.sixmo";
                        break;
                    case 2:
                        sku = "bc.thirty";
                        break;
                }

                // The result arrives later in onPurchasesUpdated, because this activity was set as
                // the client's listener.
                billingClient.launchBillingFlow(PremiumPurchaseActivity.this,
                        BillingFlowParams.newBuilder().
                                setSku(sku).
                                setType("subs").
                                build());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_purchase);

        // Up navigation from this button is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Premium Subscriptions");

        purchaseButton = (Button) findViewById(R.id.purchase_btn);

        // billingClient is assigned synchronously inside startBillingConnection, before the button
        // can be tapped.
        startBillingConnection();
        setupPurchaseButton();
    }

    @Override
    protected void onDestroy() {
        // Ends the connection of the one client built in onCreate.
        billingClient.endConnection();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
