package app.ui.wallet;

import com.soltevik.bkgc.ui.wallet.SubscriptionUpdateActivity;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import kotlin.jvm.internal.Intrinsics;
import app.util.ToastUtil;

// Billing connection listener that launches the pending purchase flow once the connection is ready.
public final class UpdatePurchaseListener implements BillingClientStateListener {
    public final SubscriptionUpdateActivity activity;
    public final String productId;

    public UpdatePurchaseListener(SubscriptionUpdateActivity subscriptionUpdateActivity, String productId) {
        this.activity = subscriptionUpdateActivity;
        this.productId = productId;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Only code 0 sets isBillingReady; other codes show the message and leave the flag as it
        // was.
        if (billingResult.getResponseCode() == 0) {
            activity.isBillingReady = true;
            // A null or empty product id only marks the connection usable; no purchase flow
            // starts.
            if (productId != null && productId.length() != 0) {
                activity.launchPurchaseFlow(productId);
                return;
            }
            return;
        }

        ToastUtil.showToast(activity, billingResult.getDebugMessage());
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A disconnect clears the flag but, unlike UpdateListListener, does not reconnect.
        activity.isBillingReady = false;
    }
}
