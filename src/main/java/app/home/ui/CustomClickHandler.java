/*
 * Handles a tap on the home custom photo entry. It logs a click event, then opens the custom photo
 * detail screen for a logged-in user or login for a logged-out one.
 */
package app.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soltevik.bkgc.ui.generate.custom.CustomPhotoDetailActivity;
import com.soltevik.bkgc.ui.login.LoginActivity;

import app.account.AccountManager;
import app.analytics.EventTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CustomClickHandler extends Lambda implements Function1 {
    /**
     * May be null; a logged-in click then only logs the event and opens nothing.
     */
    public final Context context;

    public final void invoke(View v) {
        Intrinsics.checkNotNullParameter(v, "it");
        EventTracker.Holder.INSTANCE.logEvent("home_custom_click");
        if (AccountManager.getInstance().isLoggedIn()) {
            Context context = this.context;
            if (context != null) {
                Intent intent = new Intent(context, CustomPhotoDetailActivity.class);
                // Android requires this flag when starting an activity from a non-Activity context.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The detail screen receives imgUrl as an empty string rather than a missing
                // extra.
                intent.putExtra("imgUrl", "");
                context.startActivity(intent);
            }
        } else {
            // Login starts from the clicked view's context, not from the stored field.
            LoginActivity.Companion.start(v.getContext(), 2, null);
        }
    }

    public CustomClickHandler(Context context) {
        super(1);
        this.context = context;
    }

    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return Unit.INSTANCE;
    }
}
