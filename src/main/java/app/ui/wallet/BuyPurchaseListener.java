package app.ui.wallet;

import com.soltevik.bkgc.ui.wallet.BuyActivity;

import billing.BillingCallback;
import billing.BillingResult;
import kotlin.jvm.internal.Intrinsics;
import app.util.ToastUtil;

// Billing connection listener that launches the pending purchase once the connection is ready.
public final class BuyPurchaseListener implements BillingCallback {
    /**
     * Tracks a single purchase attempt; the ready flag is set only on code 0.
     */
    public final BuyActivity activity;
    public final String pendingMessage;

    public BuyPurchaseListener(BuyActivity activity, String pendingMessage) {
        this.activity = activity;
        this.pendingMessage = pendingMessage;
    }

    @Override
    public void onBillingResult(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Any other code shows the result message and leaves the ready flag as it was.
        if (billingResult.code == 0) {
            activity.isBillingReady = true;
            // A null or empty pending message marks the activity ready but starts no purchase.
            if (this.pendingMessage != null && this.pendingMessage.length() != 0) {
                activity.launchPurchase(this.pendingMessage);
                return;
            }
            return;
        }

        ToastUtil.showToast(activity, billingResult.message);
    }

    @Override
    public void onBillingDisconnected() {
        activity.isBillingReady = false;
    }
}
