/*
 * Starts a Play Billing purchase in SubscriptionUpdateActivity for one product and optional offer,
 * taking the user's previous purchase token as its argument. A null or empty token builds a plain
 * purchase; any other token builds a subscription replacement that points at the old purchase.
 * Both paths attach userId as the account id, and both return without doing anything if the
 * activity's billing client is null.
 */
package app.ui.wallet;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.soltevik.bkgc.ui.wallet.SubscriptionUpdateActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProductPurchaseCallback extends Lambda implements Function1 {
    public final ProductDetails productDetails;
    /**
     * May be null; its offer token is the only offer data used.
     */
    public final ProductDetails.SubscriptionOfferDetails offer;
    /**
     * Passed to both flows as the account identifier.
     */
    public final String userId;
    public final SubscriptionUpdateActivity updateActivity;

    public final void invoke(String oldPurchaseToken) {
        BillingFlowParams flowParams;
        SubscriptionUpdateActivity subscriptionUpdateActivity;
        BillingClient billingClient;
        if (oldPurchaseToken == null || oldPurchaseToken.length() == 0) {
            // No previous purchase: plain purchase flow
            ArrayList<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
            BillingFlowParams.ProductDetailsParams.Builder productParams = BillingFlowParams.ProductDetailsParams.newBuilder();
            productParams.setProductDetails(this.productDetails);
            // The plain path sets the offer token only when it is non-empty.
            String offerToken = this.offer != null ? this.offer.getOfferToken() : null;
            if (!(offerToken == null || offerToken.length() == 0)) {
                String token = this.offer != null ? this.offer.getOfferToken() : null;
                // Cannot fail: offer was just found non-null with a non-empty token.
                Intrinsics.checkNotNull(token);
                productParams.setOfferToken(token);
            }
            // Exactly one product goes into the list.
            paramsList.add(productParams.build());
            BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
            flowBuilder.setProductDetailsParamsList(paramsList);
            flowBuilder.setObfuscatedAccountId(this.userId);
            flowParams = flowBuilder.build();
            subscriptionUpdateActivity = this.updateActivity;
            billingClient = subscriptionUpdateActivity.billingClient;
            // With no billing client the built params are dropped and no flow is launched.
            if (billingClient == null) {
                return;
            }
        } else {
            // Previous purchase present: replace the old subscription
            String currentOfferToken = this.offer != null ? this.offer.getOfferToken() : null;
            String offerToken;
            if (!(currentOfferToken == null || currentOfferToken.length() == 0)) {
                offerToken = this.offer != null ? this.offer.getOfferToken() : null;
                Intrinsics.checkNotNull(offerToken);
            } else {
                // Unlike the plain path, an empty token is still passed to setOfferToken here.
                offerToken = "";
            }
            BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
            BillingFlowParams.ProductDetailsParams.Builder productParams = BillingFlowParams.ProductDetailsParams.newBuilder();
            productParams.setProductDetails(this.productDetails);
            productParams.setOfferToken(offerToken);
            flowBuilder.setProductDetailsParamsList(CollectionsKt.listOf(productParams.build()));
            flowBuilder.setObfuscatedAccountId(this.userId);
            // This branch only runs with a non-empty token, so hasOldPurchase is true;
            // hasExternalTransactionId tests a null literal and is always false, so neither check
            // below throws.
            boolean hasOldPurchase = !(TextUtils.isEmpty(oldPurchaseToken) && TextUtils.isEmpty((CharSequence) null));
            boolean hasExternalTransactionId = !TextUtils.isEmpty((CharSequence) null);
            if (hasOldPurchase && hasExternalTransactionId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            if (!hasOldPurchase && !hasExternalTransactionId) {
                throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
            }
            BillingFlowParams.SubscriptionUpdateParams.Builder updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder();
            updateParams.setOldPurchaseToken(oldPurchaseToken);
            // CHARGE_FULL_PRICE asks Play to switch plans at once and charge the new plan's full
            // price.
            updateParams.setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE);
            flowBuilder.setSubscriptionUpdateParams(updateParams.build());
            flowParams = flowBuilder.build();
            subscriptionUpdateActivity = this.updateActivity;
            billingClient = subscriptionUpdateActivity.billingClient;
            if (billingClient == null) {
                return;
            }
        }
        // Shows Play's purchase screen over the activity; the result reaches the billing client's
        // purchase listener, not this callback.
        billingClient.launchBillingFlow(subscriptionUpdateActivity, flowParams);
    }

    public ProductPurchaseCallback(ProductDetails productDetails, ProductDetails.SubscriptionOfferDetails offer, String userId, SubscriptionUpdateActivity subscriptionUpdateActivity) {
        // Arity one: the sole argument is the old purchase token.
        super(1);
        this.productDetails = productDetails;
        this.offer = offer;
        this.userId = userId;
        this.updateActivity = subscriptionUpdateActivity;
    }

    @Override
    public Object invoke(Object oldPurchaseToken) {
        // A null argument passes through and takes the plain purchase path.
        invoke((String) oldPurchaseToken);
        return Unit.INSTANCE;
    }
}
