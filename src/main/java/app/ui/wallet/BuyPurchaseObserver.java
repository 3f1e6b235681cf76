/*
 * Callback for the server request that checks a Play purchase from BuyActivity. Both outcomes
 * dismiss the loading dialog first; success then reports the sale using the activity's selected
 * plan and tracking fields.
 */
package app.ui.wallet;

import com.android.billingclient.api.Purchase;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.SubscriptionBean;
import com.soltevik.bkgc.ui.wallet.BuyActivity;

import app.analytics.Tracker;
import app.dialog.DialogUtils;
import app.event.EventBus;
import app.net.callback.ApiCallback;
import billing.BillingEvent;
import kotlin.jvm.internal.Intrinsics;

/**
 * Server reply for a Play purchase. Success tracks the purchase, posts BillingEvent(13) and closes the
 * screen. Failure hands the purchase to onVerifyFailed.
 */
public final class BuyPurchaseObserver extends ApiCallback {
    public final BuyActivity activity;
    public final Purchase purchase;

    @Override
    public void onSuccess(Object response) {
        Intrinsics.checkNotNullParameter((BaseResponseBean<Object>) response, "loginBeanBaseResponseBean");
        DialogUtils.dismissLoading();
        Tracker tracker = Tracker.TrackerCompanion.INSTANCE;
        // The purchase is reported as not a subscription.
        Boolean isSubscription = Boolean.FALSE;
        SubscriptionBean subscriptionBean = activity.selectedSubscription;
        // Product id, price and currency come from selectedSubscription and are null when no plan
        // is selected; tracking still runs.
        String productId = subscriptionBean != null ? subscriptionBean.getId() : null;
        // The order id comes from the Play Purchase, not from the server reply.
        String orderId = this.purchase.getOrderId();
        SubscriptionBean selectedBean = this.activity.selectedSubscription;
        // The price in currency units (BuyActivityBillingListener divides Play's micros), e.g.
        // 1.99; null when no plan is selected.
        Float price = selectedBean != null ? Float.valueOf(selectedBean.getPriceAmountMicros()) : null;
        tracker.trackPurchase(isSubscription, productId, orderId, price, activity.selectedSubscription != null ? activity.selectedSubscription.getPriceCurrencyCode() : null, this.activity.trackSource, this.activity.trackExtra);
        // Code 13 is the same event SubscriptionUpdateObserver posts on success; it is posted
        // before finish().
        EventBus.getInstance().post(new BillingEvent(13));
        this.activity.finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        DialogUtils.dismissLoading();
        // The server message and code are not used; only the Purchase goes back to the activity.
        this.activity.onVerifyFailed(this.purchase);
    }

    public BuyPurchaseObserver(BuyActivity buyActivity, Purchase purchase) {
        this.activity = buyActivity;
        this.purchase = purchase;
    }
}
