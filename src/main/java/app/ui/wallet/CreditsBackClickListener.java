/*
 * Back handler for the credits screen: it vibrates with value 40, posts code 6 through
 * EventBus.postCode, and only then finishes the activity.
 */
package app.ui.wallet;

import android.view.View;

import com.soltevik.bkgc.ui.wallet.CreditsActivity;

import click.OnSingleClickListener;
import common.AppUtils;
import event.EventBus;
import kotlin.jvm.internal.Intrinsics;

public final class CreditsBackClickListener extends OnSingleClickListener {
    public final CreditsActivity activity;

    public CreditsBackClickListener(CreditsActivity creditsActivity) {
        this.activity = creditsActivity;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        AppUtils.vibrate(activity, 40L);
        EventBus.postCode(6);
        activity.finish();
    }
}
