package app.ui.wallet;

import com.soltevik.bkgc.ui.wallet.BuyActivity;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import kotlin.jvm.internal.Intrinsics;
import app.util.ToastUtil;

// Billing connection listener that launches the pending purchase once the connection is ready.
public final class BuyPurchaseListener implements BillingClientStateListener {
    /**
     * Tracks a single purchase attempt; the ready flag is set only on code 0.
     */
    public final BuyActivity activity;
    public final String productId;

    public BuyPurchaseListener(BuyActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Any other code shows the result message and leaves the ready flag as it was.
        if (billingResult.getResponseCode() == 0) {
            activity.isBillingReady = true;
            // A null or empty product id marks the activity ready but starts no purchase.
            if (this.productId != null && this.productId.length() != 0) {
                activity.launchPurchase(this.productId);
                return;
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
