/*
 * Server callback after SubscriptionUpdateActivity reports a subscription purchase. Success stores
 * the returned VIP info on the account and hides the loading dialog, then closes the screen or
 * falls back to the purchase tips; failure also hides the dialog first.
 */
package app.ui.wallet;

import com.android.billingclient.api.Purchase;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.VIPInfo;
import com.soltevik.bkgc.ui.wallet.SubscriptionUpdateActivity;

import account.AccountManager;
import app.dialog.DialogUtils;
import app.event.EventBus;
import app.net.callback.ApiCallback;
import billing.BillingEvent;
import kotlin.jvm.internal.Intrinsics;

/**
 * Only an active VIP status counts as success. Null data or a non-VIP reply leads to
 * showSubscriptionTips with the purchase, just like a failure.
 */
public final class SubscriptionUpdateObserver extends ApiCallback {
    public final SubscriptionUpdateActivity activity;
    public final Purchase purchase;

    @Override
    public void onSuccess(Object response) {
        BaseResponseBean<VIPInfo> baseResponse = (BaseResponseBean<VIPInfo>) response;

        Intrinsics.checkNotNullParameter(baseResponse, "loginBeanBaseResponseBean");
        VIPInfo vipInfo = baseResponse.getData();

        // Stored before the check, so it is set even when the data is null or not VIP.
        AccountManager.getInstance().setVipInfo(vipInfo);
        DialogUtils.dismissLoading();

        boolean isViping = vipInfo != null && vipInfo.isViping();
        if (isViping) {
            // Event code 13 matches what BuyPurchaseObserver posts after a successful reply.
            EventBus.getInstance().post(new BillingEvent(13));
            activity.finish();
        } else {
            activity.showSubscriptionTips(purchase);
        }
    }


    @Override
    public void onFailure(String msg, int code) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        DialogUtils.dismissLoading();
        // The server message and code are not used; the user gets the same tips as for a non-VIP
        // reply.
        activity.showSubscriptionTips(this.purchase);
    }

    public SubscriptionUpdateObserver(SubscriptionUpdateActivity subscriptionUpdateActivity, Purchase purchase) {
        this.activity = subscriptionUpdateActivity;
        this.purchase = purchase;
    }
}
