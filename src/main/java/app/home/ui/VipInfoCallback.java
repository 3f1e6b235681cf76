/*
 * Handles a VIP info response from the home VIP entry. It stores the returned info on
 * AccountManager, then opens the plan change screen for a subscribed user or the subscription
 * screen otherwise.
 */
package app.home.ui;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.VIPInfo;
import com.soltevik.bkgc.ui.home.home.HomeFragment;
import com.soltevik.bkgc.ui.wallet.SubscriptionActivity;
import com.soltevik.bkgc.ui.wallet.SubscriptionUpdateActivity;

import app.account.AccountManager;
import app.net.callback.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class VipInfoCallback extends ApiCallback {
    public final HomeFragment fragment;

    @Override
    public void onSuccess(Object result) {
        BaseResponseBean vipResponse = (BaseResponseBean) result;
        Intrinsics.checkNotNullParameter(vipResponse, "loginBeanBaseResponseBean");
        VIPInfo data = (VIPInfo) vipResponse.getData();
        // The info is stored before branching, so a null result also passes null to setVipInfo.
        AccountManager.getInstance().setVipInfo(data);
        boolean isViping = false;
        if (data != null && data.isViping()) {
            isViping = true;
        }
        if (isViping) {
            // Both screens receive this class's simple name, VipInfoCallback, as the source
            // argument.
            SubscriptionUpdateActivity.Companion.start(fragment.requireActivity(), VipInfoCallback.class.getSimpleName(), Boolean.TRUE, null);
        } else {
            SubscriptionActivity.Companion.start(fragment.requireActivity(), VipInfoCallback.class.getSimpleName(), Boolean.TRUE, null);
        }
    }

    public VipInfoCallback(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onError(String msg, int errorCode) {
        // An error only checks msg; no screen opens and setVipInfo is not called.
        Intrinsics.checkNotNullParameter(msg, "msg");
    }
}
