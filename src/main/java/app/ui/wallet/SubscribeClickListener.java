/*
 * Subscribe-button handler for SubscriptionUpdateActivity. After a short vibration it scans the
 * adapter's beans for any with the click flag set; if one is found it runs the deferred step next,
 * otherwise it shows the subscribe dialog. next opens Google sign-in for a result only when the
 * selected plan itself is flagged.
 */
package app.ui.wallet;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.soltevik.bkgc.entity.SubscriptionBean;
import com.soltevik.bkgc.ui.wallet.SubscriptionUpdateActivity;

import java.util.Iterator;

import app.analytics.Tracker;
import common.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SubscribeClickListener extends Lambda implements Function1 {
    public final SubscriptionUpdateActivity updateActivity;

    public final void invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        AppUtils.vibrate(updateActivity, 40L);
        SubscriptionUpdateActivity subscriptionUpdateActivity = updateActivity;
        // Built here but run only after the scan below finds a flagged bean.
        Function0 next = () -> {

            SubscriptionBean selectedSubscription = this.updateActivity.selectedSubscription;
            if (selectedSubscription != null) {
                boolean isClick = selectedSubscription.isClick();
                // If another bean is flagged but the selected one is not, the tap ends here with
                // no dialog.
                if (selectedSubscription != null && isClick) {
                    GoogleSignInClient signInClient = this.updateActivity.googleSignInClient;
                    if (signInClient != null) {
                        Intent intent = signInClient.getSignInIntent();
                        SubscriptionBean subscriptionBean = this.updateActivity.selectedSubscription;
                        // Tracked with an empty source, unlike the BuyActivity flow, which passes
                        // its trackSource.
                        Tracker.TrackerCompanion.INSTANCE.trackEvent("subscribe_submit_click", subscriptionBean != null ? subscriptionBean.getId() : null, "");
                        // The result returns through the activity's onActivityResult with this
                        // requestCode.
                        this.updateActivity.startActivityForResult(intent, this.updateActivity.requestCode);
                    }
                }
            }
            return Unit.INSTANCE;
        };
        Intrinsics.checkNotNullParameter(next, "next");
        SubscriptionAdapter adapter = subscriptionUpdateActivity.subscriptionAdapter;
        // Stays false when the adapter or its data is null, which leads to the dialog.
        boolean hasClicked = false;
        if (adapter != null) {
            Iterable data = adapter.getData();
            if (data != null) {
                Iterator iterator = data.iterator();
                // The scan does not stop early; one flagged bean is enough.
                while (iterator.hasNext()) {
                    if (((SubscriptionBean) iterator.next()).isClick()) {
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
        return Unit.INSTANCE;
    }
}
