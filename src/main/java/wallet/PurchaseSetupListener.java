/*
 * Billing connection listener for one purchase. On a successful setup it marks billing as ready
 * and, if a plan id was given, starts that purchase. Any other result shows the library's debug
 * message as a toast. A disconnect clears the ready flag.
 */
package wallet;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.soltevik.bkgc.ui.wallet.SubscriptionActivity;

import app.util.ToastUtil;
import kotlin.jvm.internal.Intrinsics;

/**
 * Connects billing for a purchase on the subscription screen and then starts it for the plan id.
 */
public final class PurchaseSetupListener implements BillingClientStateListener {
    public final SubscriptionActivity activity;
    public final String productId;

    public PurchaseSetupListener(SubscriptionActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // 0 is the billing library's OK response code.
        if (billingResult.getResponseCode() == 0) {
            activity.isBillingReady = true;
            // A null or empty id only connects billing and starts no purchase flow.
            if (productId != null && productId.length() != 0) {
                activity.launchPurchase(productId);
            }
            return;
        }
        ToastUtil.showToast(activity, billingResult.getDebugMessage());
    }

    @Override
    public void onBillingServiceDisconnected() {
        activity.isBillingReady = false;
    }
}
