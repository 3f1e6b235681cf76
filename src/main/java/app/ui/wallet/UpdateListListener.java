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
    public final String pendingMessage;

    public UpdateListListener(SubscriptionUpdateActivity subscriptionUpdateActivity, String pendingMessage) {
        this.activity = subscriptionUpdateActivity;
        this.pendingMessage = pendingMessage;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Non-zero codes only show the message and keep useLegacyBilling unchanged.
        if (billingResult.getResponseCode() == 0) {
            activity.useLegacyBilling = true;
            // A null or empty message skips the product details query.
            if (pendingMessage != null && pendingMessage.length() != 0) {
                activity.queryProductDetails(pendingMessage);
                return;
            }
            return;
        }

        ToastUtil.showToast(activity, billingResult.getDebugMessage());
    }

    @Override
    public void onBillingServiceDisconnected() {
        activity.useLegacyBilling = false;
        BillingClient billingConnector = activity.billingClient;
        if (billingConnector != null) {
            // The replacement listener has a null message, so after reconnecting it only restores
            // the flag; it reconnects again on each later disconnect.
            billingConnector.startConnection(new UpdateListListener(activity, null));
        }

    }
}
