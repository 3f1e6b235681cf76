/*
 * Submit-button handler for BuyActivity: when a plan is selected it tracks the click with the
 * activity's trackSource and starts the Google sign-in screen for a result under the activity's
 * requestCode.
 */
package app.ui.wallet;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import common.AppUtils;

import com.soltevik.bkgc.entity.SubscriptionBean;
import com.soltevik.bkgc.ui.wallet.BuyActivity;

import app.analytics.Tracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BuySubmitClickListener extends Lambda implements Function1 {
    public final BuyActivity buyActivity;

    public final void invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        AppUtils.vibrate(buyActivity, 40L);
        SubscriptionBean subscriptionBean = buyActivity.selectedSubscription;
        // With no selected plan the tap only vibrates.
        if (subscriptionBean != null) {
            Tracker tracker = Tracker.TrackerCompanion.INSTANCE;
            tracker.trackEvent("purchase_submit_click", subscriptionBean != null ? subscriptionBean.getId() : null, buyActivity.trackSource);
            GoogleSignInClient signInClient = buyActivity.googleSignInClient;
            // Without a sign-in client the event is still tracked but nothing opens.
            if (signInClient != null) {
                Intent intent = signInClient.getSignInIntent();
                // The sign-in result comes back through BuyActivity's onActivityResult with this
                // requestCode.
                buyActivity.startActivityForResult(intent, buyActivity.requestCode);
            }
        }
    }

    public BuySubmitClickListener(BuyActivity activity) {
        super(1);
        buyActivity = activity;
    }

    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return Unit.INSTANCE;
    }
}
