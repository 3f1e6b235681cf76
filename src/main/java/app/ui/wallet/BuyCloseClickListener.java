package app.ui.wallet;

import android.view.View;

import com.soltevik.bkgc.ui.wallet.BuyActivity;

import common.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Closes the purchase screen. Like every Buy* listener, it calls AppUtils.throttle(activity, 40L) first.
 */
public final class BuyCloseClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final BuyActivity buyActivity;

    public final Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        AppUtils.throttle(buyActivity, 40L);
        buyActivity.finish();
        return Unit.INSTANCE;
    }

    public BuyCloseClickListener(BuyActivity activity) {
        super(1);
        buyActivity = activity;
    }
}
