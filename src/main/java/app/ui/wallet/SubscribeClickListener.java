package app.ui.wallet;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.e_2;

import com.soltevik.bkgc.entity.SubscriptionBean;
import com.soltevik.bkgc.ui.wallet.SubscriptionUpdateActivity;

import java.util.Iterator;

import app.analytics.Tracker;
import ya.d0_2;

/**
 * Subscribe button. If any adapter item is marked clicked, it runs next; otherwise it shows
 * showSubscribeDialog.
 */
public final class SubscribeClickListener extends ra.h_2 implements qa.l_2 {
    public final SubscriptionUpdateActivity updateActivity;

    public final void invoke(View view) {
        d0_2.h(view, "it");
        e_2.t(updateActivity, 40L);
        SubscriptionUpdateActivity subscriptionUpdateActivity = updateActivity;
        // next re-reads selectedSubscription when run and needs it non-null with isClick() true,
        // plus a googleSignInClient. It then tracks with an empty source and starts the intent
        // with requestCode.
        qa.a_2 next = () -> {

            SubscriptionBean selectedSubscription = this.updateActivity.selectedSubscription;
            if (selectedSubscription != null) {
                boolean isClick = selectedSubscription.isClick();
                if (selectedSubscription != null && isClick) {
                    q5.a_2 signInClient = this.updateActivity.googleSignInClient;
                    if (signInClient != null) {
                        Intent intent = signInClient.b();
                        SubscriptionBean subscriptionBean = this.updateActivity.selectedSubscription;
                        Tracker.TrackerCompanion.INSTANCE.trackEvent("subscribe_submit_click", subscriptionBean != null ? subscriptionBean.getId() : null, "");
                        this.updateActivity.startActivityForResult(intent, this.updateActivity.requestCode);
                    }
                }
            }
            return ha.k_2.a;
        };
        d0_2.h(next, "next");
        p4.a_2 adapter = subscriptionUpdateActivity.subscriptionAdapter;
        boolean hasClicked = false;
        if (adapter != null) {
            // Scans every item without stopping early. This only checks that some item is clicked,
            // while next checks selectedSubscription, so the two can disagree and nothing starts.
            Iterable data = adapter.a;
            if (data != null) {
                Iterator it = data.iterator();
                while (it.hasNext()) {
                    if (((SubscriptionBean) it.next()).isClick()) {
                        hasClicked = true;
                    }
                }
            }
        }
        if (hasClicked) {
            next.invoke();
        } else {
            subscriptionUpdateActivity.showSubscribeDialog();
        }
    }

    public SubscribeClickListener(SubscriptionUpdateActivity subscriptionUpdateActivity) {
        super(1);
        updateActivity = subscriptionUpdateActivity;
    }

    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return ha.k_2.a;
    }
}
