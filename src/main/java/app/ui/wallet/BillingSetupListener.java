package app.ui.wallet;

import com.soltevik.bkgc.ui.wallet.SubscriptionActivity;

import app.util.ToastUtil;
import ya.d0_2;

/**
 * Listener that carries an optional product id. In a(), result code 0 sets useLegacyQuery and
 * queries details when an id is present. Any other code shows the result text as a toast.
 */
public final class BillingSetupListener implements n1.f_2 {
    public final SubscriptionActivity activity;
    public final String message;

    @Override
    public void b() {
        SubscriptionActivity subscriptionActivity = this.activity;
        subscriptionActivity.useLegacyQuery = false;
        n1.d_2 billingClient = subscriptionActivity.billingClient;
        if (billingClient != null) {
            // The new listener has a null product id, so its later success only sets the flag and
            // queries nothing.
            billingClient.e(new BillingSetupListener(subscriptionActivity, null));
        }
    }

    @Override
    public void a(n1.h_2 billingResult) {
        d0_2.h(billingResult, "billingResult");
        if (billingResult.a == 0) {
            this.activity.useLegacyQuery = true;
            String productId = this.message;
            boolean isEmpty = true;
            if (!(productId == null || productId.length() == 0)) {
                isEmpty = false;
            }
            if (!isEmpty) {
                this.activity.queryDetails(this.message);
                return;
            }
            return;
        }
        ToastUtil.showToast(this.activity, billingResult.b);
    }

    public BillingSetupListener(SubscriptionActivity subscriptionActivity, String productId) {
        this.activity = subscriptionActivity;
        this.message = productId;
    }
}
