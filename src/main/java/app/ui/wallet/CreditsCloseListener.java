/*
 * Close handler for the credits screen as a (View) -> Unit function: it vibrates, then finishes
 * the activity without posting any event, unlike CreditsBackClickListener.
 */
package app.ui.wallet;

import android.view.View;

import com.soltevik.bkgc.ui.wallet.CreditsActivity;

import common.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CreditsCloseListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final CreditsActivity activity;

    public CreditsCloseListener(CreditsActivity creditsActivity) {
        // Arity 1 matches invoke's single View argument.
        super(1);
        this.activity = creditsActivity;
    }

    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        AppUtils.vibrate(activity, 40L);
        activity.finish();
        return Unit.INSTANCE;
    }
}
