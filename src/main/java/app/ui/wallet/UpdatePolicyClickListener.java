/*
 * Holds only the activity reference, so each invocation is independent of earlier taps. Unlike the
 * update screen's close handler, it never finishes the activity, so the screen stays underneath
 * the policy page.
 */
package app.ui.wallet;

import android.view.View;

import com.soltevik.bkgc.ui.wallet.SubscriptionUpdateActivity;
import com.soltevik.bkgc.ui.web.WebActivity;

import common.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click handler on the subscription update screen that vibrates, then opens the
 * policy page through WebActivity.openPolicy.
 */
public final class UpdatePolicyClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final SubscriptionUpdateActivity activity;

    public UpdatePolicyClickListener(SubscriptionUpdateActivity subscriptionUpdateActivity) {
        // Arity 1 matches the single View argument of invoke.
        super(1);
        this.activity = subscriptionUpdateActivity;
    }

    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        AppUtils.vibrate(activity, 40L);
        WebActivity.openPolicy(activity);
        return Unit.INSTANCE;
    }
}
