package app.ui.wallet;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.e_2;

import com.soltevik.bkgc.entity.SubscriptionBean;
import com.soltevik.bkgc.ui.wallet.BuyActivity;

import app.analytics.Tracker;
import ya.d0_2;

public final class BuySubmitClickListener extends ra.h_2 implements qa.l_2 {
    public final BuyActivity buyActivity;

    /**
     * Does nothing unless a plan is selected. Then it tracks the click. If googleSignInClient
     * exists, it starts its intent with requestCode, and the reply arrives in the activity's
     * onActivityResult.
     */
    public final void invoke(View view) {
        d0_2.h(view, "it");
        e_2.t(buyActivity, 40L);
        SubscriptionBean subscriptionBean = buyActivity.selectedSubscription;
        if (subscriptionBean != null) {
            Tracker tracker = Tracker.TrackerCompanion.INSTANCE;
            BuyActivity sourceActivity = buyActivity;
            tracker.trackEvent("purchase_submit_click", subscriptionBean != null ? subscriptionBean.getId() : null, sourceActivity.trackSource);
            q5.a_2 signInClient = buyActivity.googleSignInClient;
            if (signInClient != null) {
                Intent intent = signInClient.b();
                BuyActivity launchActivity = buyActivity;
                launchActivity.startActivityForResult(intent, launchActivity.requestCode);
            }
        }
    }

    public BuySubmitClickListener(BuyActivity activity) {
        super(1);
        buyActivity = activity;
    }

    @Override
    public Object invoke(Object view) {
        // A non-View argument throws ClassCastException here.
        invoke((View) view);
        return ha.k_2.a;
    }
}
