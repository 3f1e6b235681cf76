/*
 * Runs after a subscription purchase is reported to the server and receives the same Purchase that
 * was reported. Success stores the returned VIP info in AccountManager, the same cache
 * CreditsVipClickListener reads.
 */
package app.ui.wallet;

import com.android.billingclient.api.Purchase;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.VIPInfo;
import com.soltevik.bkgc.ui.wallet.SubscriptionActivity;

import account.AccountManager;
import billing.BillingEvent;
import dialog.DialogUtils;
import event.EventBus;
import kotlin.jvm.internal.Intrinsics;
import app.net.callback.ApiCallback;

// Saves the returned VIP info; closes the screen when the user is now a VIP, otherwise shows the subscription tips.
public final class SubscriptionCallback extends ApiCallback {
    public final SubscriptionActivity activity;
    /**
     * Kept so both the not-VIP success path and the failure path can hand it back to
     * showSubscriptionTips.
     */
    public final Purchase purchase;

    public SubscriptionCallback(SubscriptionActivity subscriptionActivity, Purchase purchase) {
        this.activity = subscriptionActivity;
        this.purchase = purchase;
    }

    @Override
    public void onSuccess(Object result) {
        VIPInfo vipInfo;
        BaseResponseBean baseResponseBean = (BaseResponseBean) result;
        Intrinsics.checkNotNullParameter(baseResponseBean, "loginBeanBaseResponseBean");
        vipInfo = (VIPInfo) baseResponseBean.getData();
        // Passed to setVipInfo even when the response data is null.
        AccountManager.getInstance().setVipInfo(vipInfo);
        // Dismissed before branching, so the loading dialog closes on both outcomes.
        DialogUtils.dismissLoading();
        boolean isVip = false;
        if (vipInfo != null && vipInfo.isViping()) {
            isVip = true;
        }

        if (isVip) {
            // The BillingEvent with code 13 is posted before finish, so subscribers get it while
            // the screen is still open.
            EventBus.getDefault().post(new BillingEvent(13));
            activity.finish();
        } else {
            activity.showSubscriptionTips(purchase);
        }

    }

    @Override
    public void onFailure(String errMsg, int errCode) {
        Intrinsics.checkNotNullParameter(errMsg, "msg");
        DialogUtils.dismissLoading();
        // Failure takes the same path as a non-VIP success; errMsg and errCode are not shown to
        // the user.
        activity.showSubscriptionTips(purchase);
    }
}
