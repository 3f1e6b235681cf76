/*
 * Handles a tap on the home coupon banner. It logs a click event, then sends a logged-out user to
 * login. A logged-in user goes to the plan change screen when the cached VIP info says they are
 * subscribed, and to the subscription screen otherwise. Callers use it as a Kotlin Function1: the
 * Object overload casts its argument to View and returns Unit.
 */
package app.home.ui;

import android.content.Context;
import android.view.View;

import com.soltevik.bkgc.entity.response.VIPInfo;
import com.soltevik.bkgc.ui.home.home.HomeCouponLayout;
import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.ui.wallet.SubscriptionActivity;
import com.soltevik.bkgc.ui.wallet.SubscriptionUpdateActivity;

import app.account.AccountManager;
import app.analytics.EventTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CouponClickHandler extends Lambda implements Function1 {
    /**
     * Its simple class name is passed to both subscription screens as the second start argument.
     */
    public final HomeCouponLayout layout;

    public final void invoke(View v) {
        Intrinsics.checkNotNullParameter(v, "it");
        EventTracker.Holder.INSTANCE.logEvent("home_activity_click");
        if (AccountManager.getInstance().isLoggedIn()) {
            boolean isViping;
            VIPInfo info = AccountManager.getInstance().getVipInfo();
            // Reads the VIP info already held by AccountManager and makes no network request; null
            // info counts as not subscribed.
            if (info != null && info.isViping()) {
                isViping = true;
            } else {
                isViping = false;
            }
            if (isViping) {
                Context context = v.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                SubscriptionUpdateActivity.Companion.start(context, layout.getClass().getSimpleName(), Boolean.TRUE, null);
            } else {
                Context context = v.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                SubscriptionActivity.Companion.start(context, layout.getClass().getSimpleName(), Boolean.TRUE, null);
            }
        } else {
            LoginActivity.Companion.start(v.getContext(), 2, null);
        }
    }

    public CouponClickHandler(HomeCouponLayout layout) {
        super(1);
        this.layout = layout;
    }

    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return Unit.INSTANCE;
    }
}
