/*
 * Record handler for the credits screen: after vibrating, it calls show on the binding's recordTab
 * view and leaves the screen open.
 */
package app.ui.wallet;

import android.view.View;

import com.soltevik.bkgc.ui.wallet.CreditsActivity;

import click.OnSingleClickListener;
import common.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CreditsRecordClickListener extends OnSingleClickListener {
    public final CreditsActivity activity;

    public CreditsRecordClickListener(CreditsActivity creditsActivity) {
        this.activity = creditsActivity;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        AppUtils.vibrate(activity, 40L);
        activity.getBinding().recordTab.show();
    }
}
