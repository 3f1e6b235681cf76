/*
 * Each instance holds exactly one of the two screens, and the constructor used decides which path
 * run takes. Both paths need that screen's billing client and do nothing while it is null. The
 * plan change path hands the lookup result to ProductPurchaseCallback, which runs the flow itself;
 * the purchase path builds the flow parameters here.
 */
package app.dialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryPurchasesParams;
import com.soltevik.bkgc.ui.wallet.SubscriptionActivity;
import com.soltevik.bkgc.ui.wallet.SubscriptionUpdateActivity;

import java.util.Collections;

import app.ui.wallet.ProductPurchaseCallback;

/**
 * Starts the Play billing flow for one base plan offer, on the UI thread. On the subscription
 * screen it buys the plan; on the plan change screen it first looks up the current subscription,
 * whose purchase token ProductPurchaseCallback replaces.
 */
public final class BillingFlowRunnable implements Runnable {
    /**
     * Null when built for the plan change screen; updateActivity is null otherwise.
     */
    private final SubscriptionActivity activity;
    private final SubscriptionUpdateActivity updateActivity;
    private final ProductDetails productDetails;
    private final ProductDetails.SubscriptionOfferDetails offer;
    private final String userId;

    public BillingFlowRunnable(SubscriptionActivity activity, ProductDetails productDetails,
                               ProductDetails.SubscriptionOfferDetails offer, String userId) {
        this.activity = activity;
        this.updateActivity = null;
        this.productDetails = productDetails;
        this.offer = offer;
        this.userId = userId;
    }

    public BillingFlowRunnable(SubscriptionUpdateActivity activity, ProductDetails productDetails,
                               ProductDetails.SubscriptionOfferDetails offer, String userId) {
        this.activity = null;
        this.updateActivity = activity;
        this.productDetails = productDetails;
        this.offer = offer;
        this.userId = userId;
    }

    @Override
    public void run() {
        // Checked first, so the plan change path never touches activity, which is null there.
        if (updateActivity != null) {
            BillingClient client = updateActivity.billingClient;
            if (client == null) {
                return;
            }
            ProductPurchaseCallback flow = new ProductPurchaseCallback(productDetails, offer, userId, updateActivity);
            // Only subscriptions are queried; if several come back, the token of the first in the
            // list is passed, so of two purchases the one at index 0 is replaced.
            QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS).build();
            // Without a current subscription the flow is a plain purchase.
            client.queryPurchasesAsync(params, (result, purchases) -> flow.invoke(
                    result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null
                            && !purchases.isEmpty() ? purchases.get(0).getPurchaseToken() : null));
            return;
        }
        BillingClient client = activity.billingClient;
        if (client == null) {
            return;
        }
        // The offer token picks the base plan offer within productDetails.
        BillingFlowParams.ProductDetailsParams product = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offer.getOfferToken())
                .build();
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(product))
                .setObfuscatedAccountId(userId)
                .build();
        // The flow shows over this activity; its outcome arrives through the client's purchase
        // listener, not here.
        client.launchBillingFlow(activity, params);
    }
}
