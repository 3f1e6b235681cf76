package app.ui.wallet;

import android.text.TextUtils;

import com.soltevik.bkgc.ui.wallet.SubscriptionUpdateActivity;

import java.util.ArrayList;

import ya.d0_2;

/**
 * Builds flow parameters for productDetails and starts them on the activity's billingClient. A
 * null or empty oldPurchaseToken gives a single-product flow. Otherwise the flow also carries
 * update params holding the old token.
 */
public final class ProductPurchaseCallback extends ra.h_2 implements qa.l_2 {
    public final n1.k_2 productDetails;
    public final n1.k_2.d_2 item;
    public final String userId;
    public final SubscriptionUpdateActivity updateActivity;

    public final void invoke(String oldPurchaseToken) {
        n1.g_2 flowParams;
        SubscriptionUpdateActivity subscriptionUpdateActivity;
        n1.d_2 billingClient;
        if (oldPurchaseToken == null || oldPurchaseToken.length() == 0) {
            // No previous purchase: plain purchase flow
            ArrayList<n1.g_2.b_2> paramsList = new ArrayList<>();
            n1.g_2.b_2.a_2 productParams = new n1.g_2.b_2.a_2();
            productParams.b(this.productDetails);
            String offerToken = this.item != null ? this.item.b : null;
            // The offer token is set only when non-empty; otherwise the builder keeps its default.
            if (!(offerToken == null || offerToken.length() == 0)) {
                String token = this.item != null ? this.item.b : null;
                d0_2.d(token);
                productParams.b = token;
            }
            paramsList.add(productParams.a());
            n1.g_2.a_2 flowBuilder = new n1.g_2.a_2();
            flowBuilder.b(paramsList);
            flowBuilder.a = this.userId;
            flowParams = flowBuilder.a();
            subscriptionUpdateActivity = this.updateActivity;
            billingClient = subscriptionUpdateActivity.billingClient;
            // Without a billingClient the built params are discarded and nothing starts.
            if (billingClient == null) {
                return;
            }
        } else {
            // Previous purchase present: replace the old subscription
            String currentOfferToken = this.item != null ? this.item.b : null;
            String offerToken;
            if (!(currentOfferToken == null || currentOfferToken.length() == 0)) {
                offerToken = this.item != null ? this.item.b : null;
                d0_2.d(offerToken);
            } else {
                // This branch always assigns a token field, using "" when the offer has none.
                offerToken = "";
            }
            n1.g_2.a_2 flowBuilder = new n1.g_2.a_2();
            n1.g_2.b_2.a_2 productParams = new n1.g_2.b_2.a_2();
            productParams.b(this.productDetails);
            productParams.b = offerToken;
            flowBuilder.b(r7.a_2.p(productParams.a()));
            flowBuilder.a = this.userId;
            // The external transaction id is fixed to null, and the token is non-empty in this
            // branch. So hasOldPurchase is true and hasExternalTransactionId false, and neither
            // throw can fire.
            boolean hasOldPurchase = !(TextUtils.isEmpty(oldPurchaseToken) && TextUtils.isEmpty((CharSequence) null));
            boolean hasExternalTransactionId = !TextUtils.isEmpty((CharSequence) null);
            if (hasOldPurchase && hasExternalTransactionId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            if (!hasOldPurchase && !hasExternalTransactionId) {
                throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
            }
            n1.g_2.c_2.a_2 updateParams = new n1.g_2.c_2.a_2();
            updateParams.a = oldPurchaseToken;
            updateParams.d = 0;
            updateParams.e = 5;
            updateParams.b = null;
            flowBuilder.c = updateParams;
            flowParams = flowBuilder.a();
            subscriptionUpdateActivity = this.updateActivity;
            billingClient = subscriptionUpdateActivity.billingClient;
            if (billingClient == null) {
                return;
            }
        }
        // Reached only when billingClient is non-null, from either branch.
        billingClient.c(subscriptionUpdateActivity, flowParams);
    }

    public ProductPurchaseCallback(n1.k_2 productDetails, n1.k_2.d_2 offer, String userId, SubscriptionUpdateActivity subscriptionUpdateActivity) {
        super(1);
        this.productDetails = productDetails;
        this.item = offer;
        this.userId = userId;
        this.updateActivity = subscriptionUpdateActivity;
    }

    @Override
    public Object invoke(Object oldPurchaseToken) {
        invoke((String) oldPurchaseToken);
        return ha.k_2.a;
    }
}
