/*
 * Kotlin Function1 wrapper used as a click handler on BuyActivity; the Object invoke casts its
 * argument to View and returns Unit after the typed invoke runs.
 */
package app.ui.wallet;

import android.view.View;

import common.AppUtils;

import com.soltevik.bkgc.ui.wallet.BuyActivity;
import com.soltevik.bkgc.ui.web.WebActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the privacy page through WebActivity. Like the other Buy* listeners, it calls
 * AppUtils.vibrate(activity, 40L) first.
 */
public final class BuyPrivacyClickListener extends Lambda implements Function1 {
    public final BuyActivity buyActivity;

    public final void invoke(View view) {
        // Throws NullPointerException when the clicked view is null, before any vibration.
        Intrinsics.checkNotNullParameter(view, "it");
        AppUtils.vibrate(buyActivity, 40L);
        WebActivity.openPrivacy(buyActivity);
    }

    public BuyPrivacyClickListener(BuyActivity activity) {
        // Arity one, matching Function1.
        super(1);
        buyActivity = activity;
    }

    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return Unit.INSTANCE;
    }
}
