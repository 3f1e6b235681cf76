/*
 * Picks the target screen from the VIP state cached in AccountManager at the moment of the tap;
 * nothing is fetched here, so the choice follows whatever was last stored, for example by
 * SubscriptionCallback.
 */
package app.ui.wallet;

import android.view.View;

import com.soltevik.bkgc.entity.response.VIPInfo;
import com.soltevik.bkgc.ui.wallet.CreditsActivity;
import com.soltevik.bkgc.ui.wallet.SubscriptionActivity;
import com.soltevik.bkgc.ui.wallet.SubscriptionUpdateActivity;

import account.AccountManager;
import common.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Opens the subscription upgrade screen for current VIPs, otherwise the subscription screen.
public final class CreditsVipClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final CreditsActivity activity;

    public CreditsVipClickListener(CreditsActivity creditsActivity) {
        super(1);
        this.activity = creditsActivity;
    }

    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        AppUtils.vibrate(activity, 40L);
        VIPInfo vipInfo = AccountManager.getInstance().getVipInfo();
        boolean isVip = false;
        // Null VIP info counts as not VIP, same as isViping returning false.
        if (vipInfo != null && vipInfo.isViping()) {
            isVip = true;
        }

        if (isVip) {
            // Both branches pass the same source name and TRUE, so only the opened screen differs.
            SubscriptionUpdateActivity.Companion.start(activity, activity.getClass().getSimpleName(), Boolean.TRUE, null);
        } else {
            SubscriptionActivity.Companion.start(activity, activity.getClass().getSimpleName(), Boolean.TRUE, null);
        }

        return Unit.INSTANCE;
    }
}
