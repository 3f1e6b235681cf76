package app.ui.wallet;

import android.view.View;

import com.soltevik.bkgc.ui.wallet.SubscriptionUpdateActivity;

import common.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click handler that closes the subscription update screen after vibrating with the
 * same 40 value the other wallet handlers use.
 */
public final class SubscriptionUpdateCloseListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final SubscriptionUpdateActivity activity;

    public SubscriptionUpdateCloseListener(SubscriptionUpdateActivity subscriptionUpdateActivity) {
        super(1);
        this.activity = subscriptionUpdateActivity;
    }

    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        AppUtils.vibrate(activity, 40L);
        activity.finish();
        return Unit.INSTANCE;
    }
}
