/*
 * Buy handler for the credits screen, shaped as a one-argument Kotlin function so it can be passed
 * where a (View) -> Unit is expected. It vibrates, then starts the buy screen with the credits
 * activity's simple class name and TRUE.
 */
package app.ui.wallet;

import android.view.View;

import com.soltevik.bkgc.ui.wallet.BuyActivity;
import com.soltevik.bkgc.ui.wallet.CreditsActivity;

import common.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CreditsBuyClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final CreditsActivity activity;

    public CreditsBuyClickListener(CreditsActivity creditsActivity) {
        // The argument 1 is the Kotlin lambda arity, matching the single View parameter.
        super(1);
        this.activity = creditsActivity;
    }

    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        AppUtils.vibrate(activity, 40L);
        new BuyActivity().start(activity, activity.getClass().getSimpleName(), Boolean.TRUE, null);
        return Unit.INSTANCE;
    }
}
