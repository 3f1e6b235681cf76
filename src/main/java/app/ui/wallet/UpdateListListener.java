package app.ui.wallet;

import com.soltevik.bkgc.ui.wallet.SubscriptionUpdateActivity;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import kotlin.jvm.internal.Intrinsics;
import app.util.ToastUtil;

// Billing connection listener that queries product details once connected and reconnects when disconnected.
public final class UpdateListListener implements BillingClientStateListener {
    public final SubscriptionUpdateActivity activity;
    public final String productId;

    public UpdateListListener(SubscriptionUpdateActivity subscriptionUpdateActivity, String productId) {
        this.activity = subscriptionUpdateActivity;
        this.productId = productId;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Non-zero codes only show the message and keep isBillingReady unchanged.
        if (billingResult.getResponseCode() == 0) {
            activity.isBillingReady = true;
            // A null or empty product id skips the product details query.
            if (productId != null && productId.length() != 0) {
                activity.queryProductDetails(productId);
                return;
            }
            return;
        }

        ToastUtil.showToast(activity, billingResult.getDebugMessage());
    }

    @Override
    public void onBillingServiceDisconnected() {
        activity.isBillingReady = false;
        BillingClient billingClient = activity.billingClient;
        if (billingClient != null) {
            // The replacement listener has a null product id, so after reconnecting it only restores
            // the flag; it reconnects again on each later disconnect.
            billingClient.startConnection(new UpdateListListener(activity, null));
        }

    }
}
