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

/**
 * Click handler for the custom-photo entry. Logged-out users go to login; logged-in users open
 * CustomPhotoDetailActivity.
 */
public final class CustomClickHandler extends Lambda implements Function1 {
    public final Context context;

    public final void invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        EventTracker.Holder.INSTANCE.logEvent("home_custom_click");
        if (AccountManager.getInstance().isLoggedIn()) {
            Context context = this.context;
            int classInit = CustomPhotoDetailActivity.CLASS_INIT;
            // A null context makes the tap do nothing beyond the analytics event already logged.
            if (context != null) {
                Intent intent = new Intent(context, CustomPhotoDetailActivity.class);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. Android requires it when starting an
                // activity from a non-Activity context.
                if (!(context instanceof Activity)) {
                    intent.addFlags(268435456);
                }
                intent.putExtra("imgUrl", "");
                context.startActivity(intent);
            }
        } else {
            LoginActivity.Companion.start(it.getContext(), 2, null);
        }
    }

    public CustomClickHandler(Context context) {
        super(1);
        this.context = context;
    }

    @Override
    public Object invoke(Object o) {
        invoke((View) o);
        return Unit.INSTANCE;
    }
}
