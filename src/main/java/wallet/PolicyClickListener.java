/*
 * Click handler for the policy link on the subscription screen. After a 40 ms vibration,
 * WebActivity opens the policy page, and the handler returns Unit.
 */
package wallet;

import android.view.View;

import com.soltevik.bkgc.ui.wallet.SubscriptionActivity;
import com.soltevik.bkgc.ui.web.WebActivity;

import common.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the policy page from the subscription screen.
 */
public final class PolicyClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final SubscriptionActivity activity;

    public PolicyClickListener(SubscriptionActivity activity) {
        // Arity 1 for the Kotlin Lambda base, matching Function1.
        super(1);
        this.activity = activity;
    }

    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        AppUtils.vibrate(activity, 40L);
        WebActivity.openPolicy(activity);
        return Unit.INSTANCE;
    }
}
