/*
 * Connection callback for the Play Billing client owned by SubscriptionActivity, which it updates
 * directly through the activity's public fields and queryInitProductDetail.
 */
package app.ui.wallet;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.soltevik.bkgc.ui.wallet.SubscriptionActivity;

import app.util.ToastUtil;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listener that carries an optional product id. In onBillingSetupFinished, result code 0 sets isBillingReady and
 * queries details when an id is present. Any other code shows the result text as a toast.
 */
public final class BillingSetupListener implements BillingClientStateListener {
    public final SubscriptionActivity activity;
    public final String productId;

    @Override
    public void onBillingServiceDisconnected() {
        SubscriptionActivity subscriptionActivity = this.activity;
        // Readiness is cleared before reconnecting, so the activity treats billing as unavailable
        // until setup finishes again.
        subscriptionActivity.isBillingReady = false;
        BillingClient billingClient = subscriptionActivity.billingClient;
        if (billingClient != null) {
            // The new listener has no product id, so a successful reconnect only marks billing
            // ready and queries nothing.
            billingClient.startConnection(new BillingSetupListener(subscriptionActivity, null));
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Throws NullPointerException if the library passes null.
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // 0 is BillingResponseCode.OK in the Play Billing library.
        if (billingResult.getResponseCode() == 0) {
            this.activity.isBillingReady = true;
            String productId = this.productId;
            boolean isEmpty = true;
            if (!(productId == null || productId.length() == 0)) {
                isEmpty = false;
            }
            if (!isEmpty) {
                this.activity.queryInitProductDetail(this.productId);
                return;
            }
            return;
        }
        ToastUtil.showToast(this.activity, billingResult.getDebugMessage());
    }

    /**
     * productId may be null or empty; then a finished setup skips the detail query.
     */
    public BillingSetupListener(SubscriptionActivity subscriptionActivity, String productId) {
        this.activity = subscriptionActivity;
        this.productId = productId;
    }
}
