/*
 * Holds only the activity reference and keeps no state between taps. It does not finish the
 * activity, so the user returns to the update screen after the web page.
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
 * Click handler on the subscription update screen that vibrates, then opens the web
 * page through WebActivity.openWeb.
 */
public final class UpdateWebClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final SubscriptionUpdateActivity activity;

    public UpdateWebClickListener(SubscriptionUpdateActivity subscriptionUpdateActivity) {
        // Arity 1 matches the single View argument of invoke.
        super(1);
        this.activity = subscriptionUpdateActivity;
    }

    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        AppUtils.vibrate(activity, 40L);
        WebActivity.openWeb(activity);
        return Unit.INSTANCE;
    }
}
