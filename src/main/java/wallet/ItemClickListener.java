/*
 * Two-argument callback for a tap on a plan card. After a short vibration, it makes the tapped
 * bean the activity's selection and marks only the list item at the tapped position as selected.
 * It then hands the same list back to the adapter for a full redraw and logs a plan click with the
 * bean id and the screen source.
 */
package wallet;

import com.soltevik.bkgc.entity.SubscriptionBean;
import com.soltevik.bkgc.ui.wallet.SubscriptionActivity;

import java.util.List;

import analytics.Tracker;
import app.ui.wallet.SubscriptionAdapter;
import common.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A plan card tap on the subscription screen: the tapped plan becomes the selected one.
 */
public final class ItemClickListener extends Lambda<Unit> implements Function2<SubscriptionBean, Integer, Unit> {
    public final SubscriptionActivity activity;

    public ItemClickListener(SubscriptionActivity activity) {
        // Arity 2 for the Kotlin Lambda base, matching Function2.
        super(2);
        this.activity = activity;
    }

    public Unit invoke(SubscriptionBean bean, Integer position) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        AppUtils.vibrate(activity, 40L);
        List<SubscriptionBean> subscriptions = activity.getSubscriptions();
        // A stale position past the end of the list is ignored.
        if (position < subscriptions.size()) {
            activity.selectedBean = bean;
            for (int i = 0; i < subscriptions.size(); i++) {
                // Selection follows the index, not the bean: position 1 in a list of three sets
                // false, true, false.
                subscriptions.get(i).setSelect(i == position);
            }
            SubscriptionAdapter adapter = activity.getAdapter();
            if (adapter != null) {
                adapter.setList(subscriptions);
                // A full redraw, since the selected flag of any row may have changed.
                adapter.notifyDataSetChanged();
            }
            Tracker.Holder.INSTANCE.trackEvent("subscribe_plan_click", bean.getId(), activity.getSource());
        }
        return Unit.INSTANCE;
    }
}
