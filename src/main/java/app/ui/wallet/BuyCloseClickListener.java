/*
 * A Kotlin one-argument function object for view clicks; the typed invoke does the work and the
 * Object overload casts to View and returns Unit.
 */
package app.ui.wallet;

import android.view.View;

import common.AppUtils;

import com.soltevik.bkgc.ui.wallet.BuyActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Closes the purchase screen. Like every Buy* listener, it calls AppUtils.vibrate(activity, 40L) first.
 */
public final class BuyCloseClickListener extends Lambda implements Function1 {
    public final BuyActivity buyActivity;

    public final void invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        AppUtils.vibrate(buyActivity, 40L);
        buyActivity.finish();
    }

    /**
     * super(1) gives the Lambda an arity of one.
     */
    public BuyCloseClickListener(BuyActivity activity) {
        super(1);
        buyActivity = activity;
    }

    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return Unit.INSTANCE;
    }
}
