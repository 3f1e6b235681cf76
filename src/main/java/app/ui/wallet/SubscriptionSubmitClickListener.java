/*
 * Submit handler for the subscription screen. With a plan selected, it logs subscribe_submit_click
 * with the plan id and the activity's categoryName, then starts Google sign-in for a result. That
 * result comes back to the activity under signInRequestCode. Without a selected plan, the tap only
 * vibrates.
 */
package app.ui.wallet;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.soltevik.bkgc.entity.SubscriptionBean;
import com.soltevik.bkgc.ui.wallet.SubscriptionActivity;

import analytics.Tracker;
import common.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SubscriptionSubmitClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final SubscriptionActivity activity;

    public SubscriptionSubmitClickListener(SubscriptionActivity subscriptionActivity) {
        super(1);
        this.activity = subscriptionActivity;
    }

    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        AppUtils.vibrate(activity, 40L);
        SubscriptionBean subscriptionBean = activity.selectedBean;
        if (subscriptionBean != null) {
            // Tracked before the client check, so the event is logged even when no sign-in client
            // exists.
            Tracker.Holder.INSTANCE.trackEvent("subscribe_submit_click", subscriptionBean.getId(), activity.categoryName);
            GoogleSignInClient client = activity.signInClient;
            if (client != null) {
                activity.startActivityForResult(client.getSignInIntent(), activity.signInRequestCode);
            }
        }

        return Unit.INSTANCE;
    }
}
