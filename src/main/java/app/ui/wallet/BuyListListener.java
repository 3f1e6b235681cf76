/*
 * On a successful setup it marks the activity's billing as ready and asks it to query the given
 * list, skipping the query when the list is null or empty. Any other result code only shows the
 * debug message as a toast. On disconnect it clears the flag and reconnects with a listener
 * holding no list, so later reconnects restore readiness without querying again.
 */
package app.ui.wallet;

import com.soltevik.bkgc.entity.SubscriptionBean;
import com.soltevik.bkgc.ui.wallet.BuyActivity;

import java.util.ArrayList;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import kotlin.jvm.internal.Intrinsics;
import app.util.ToastUtil;

// Billing connection listener that queries the given products once connected and reconnects when disconnected.
public final class BuyListListener implements BillingClientStateListener {
    public final BuyActivity activity;
    public final ArrayList<SubscriptionBean> subscriptions;

    public BuyListListener(BuyActivity buyActivity, ArrayList<SubscriptionBean> subscriptionList) {
        this.activity = buyActivity;
        this.subscriptions = subscriptionList;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Code 0 is the billing library's OK response; a failure leaves isBillingReady as it was.
        if (billingResult.getResponseCode() == 0) {
            activity.isBillingReady = true;
            if (subscriptions != null && !subscriptions.isEmpty()) {
                activity.queryProducts(subscriptions);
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
            billingClient.startConnection(new BuyListListener(activity, null));
        }

    }
}
