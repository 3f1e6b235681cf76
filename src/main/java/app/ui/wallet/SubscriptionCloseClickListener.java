package app.ui.wallet;

import android.view.View;

import com.soltevik.bkgc.ui.wallet.SubscriptionActivity;

import common.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Close button handler for the subscription screen; it vibrates with the shared 40
 * value, then finishes without posting an event.
 */
public final class SubscriptionCloseClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final SubscriptionActivity activity;

    public SubscriptionCloseClickListener(SubscriptionActivity subscriptionActivity) {
        super(1);
        this.activity = subscriptionActivity;
    }

    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        AppUtils.vibrate(activity, 40L);
        activity.finish();
        return Unit.INSTANCE;
    }
}
