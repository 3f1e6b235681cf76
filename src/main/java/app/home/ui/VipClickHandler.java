/*
 * Handles a tap on the home VIP entry. It vibrates, sends a logged-out user to login, and
 * otherwise requests VIP info by device id, leaving VipInfoCallback to choose the subscription
 * screen.
 */
package app.home.ui;

import android.view.View;

import com.soltevik.bkgc.ui.home.home.HomeFragment;
import com.soltevik.bkgc.ui.login.LoginActivity;

import app.account.AccountManager;
import common.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VipClickHandler extends Lambda implements Function1 {
    public final HomeFragment fragment;

    public final void invoke(View v) {
        Intrinsics.checkNotNullParameter(v, "it");
        AppUtils.vibrate(this.fragment.getContext(), 40L);
        if (!AccountManager.getInstance().isLoggedIn()) {
            LoginActivity.Companion.start(this.fragment.requireActivity(), 2, null);
            return;
        }
        // Unlike the coupon handler, this asks the server rather than using cached VIP info. The
        // request goes through the fragment's disposable field.
        fragment.disposable.getVipInfo(AppUtils.getDeviceId(fragment.requireActivity()), new VipInfoCallback(this.fragment));
    }

    public VipClickHandler(HomeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return Unit.INSTANCE;
    }
}
