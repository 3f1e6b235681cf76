package app.ui.wallet;

import com.android.billingclient.api.Purchase;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.SubscriptionBean;
import com.soltevik.bkgc.ui.wallet.BuyActivity;

import app.analytics.Tracker;
import app.dialog.DialogUtils;
import app.event.EventBus;
import app.net.callback.ApiCallback;
import ya.d0_2;

/**
 * Server reply for a Play purchase. Success tracks the purchase, posts n1.j_2(13) and closes the
 * screen. Failure hands the purchase to onVerifyFailed.
 */
public final class BuyPurchaseObserver extends ApiCallback {
    public final BuyActivity activity;
    public final Purchase purchase;

    @Override
    public void onSuccess(Object response) {
        d0_2.h((BaseResponseBean<Object>) response, "loginBeanBaseResponseBean");
        DialogUtils.dismissLoading();
        Tracker tracker = Tracker.TrackerCompanion.INSTANCE;
        Boolean flag = Boolean.FALSE;
        BuyActivity buyActivity = this.activity;
        SubscriptionBean subscriptionBean = buyActivity.selectedSubscription;
        String id = subscriptionBean != null ? subscriptionBean.getId() : null;
        String purchaseData = this.purchase.a();
        SubscriptionBean selectedBean = this.activity.selectedSubscription;
        // This is the raw micros value as a float: 4990000 micros is reported as 4990000.0, not
        // 4.99. It is null when no plan is selected.
        Float price = selectedBean != null ? Float.valueOf(selectedBean.getPriceAmountMicros()) : null;
        BuyActivity currentActivity = this.activity;
        tracker.trackPurchase(flag, id, purchaseData, price, currentActivity.selectedSubscription != null ? currentActivity.selectedSubscription.getPriceCurrencyCode() : null, this.activity.trackExtra, this.activity.trackSource);
        // The event is posted before finish(). SubscriptionUpdateObserver posts the same event on
        // success.
        EventBus.getInstance().post(new n1.j_2(13));
        this.activity.finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        d0_2.h(msg, "msg");
        DialogUtils.dismissLoading();
        this.activity.onVerifyFailed(this.purchase);
    }

    public BuyPurchaseObserver(BuyActivity buyActivity, Purchase purchase) {
        this.activity = buyActivity;
        this.purchase = purchase;
    }
}
