package app.ui.wallet;

import common.AppUtils;

import com.soltevik.bkgc.entity.SubscriptionBean;
import com.soltevik.bkgc.ui.wallet.BuyActivity;

import java.util.Collection;

import app.analytics.Tracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Handles a plan card tap at the given adapter position.
 */
public final class PlanSelectListener extends Lambda implements Function2 {
    public final BuyActivity buyActivity;

    public final void invoke(SubscriptionBean subscriptionBean, int position) {
        Intrinsics.checkNotNullParameter(subscriptionBean, "bean");
        AppUtils.vibrate(buyActivity, 40L);
        Collection subscriptions = buyActivity.goodList;
        // Ignores the tap when the list is null or empty, or when position is past its end, e.g. a stale
        // position after the list shrank.
        if (!(subscriptions == null || subscriptions.isEmpty())) {
            if (position < buyActivity.goodList.size()) {
                BuyActivity activity = buyActivity;
                // The tapped bean becomes selectedSubscription, while the loop marks list[position].
                // These agree only while adapter data and goodList share the same order.
                activity.selectedSubscription = subscriptionBean;
                activity.defaultSelected = false;
                int index = 0;
                // After the loop exactly one bean, the one at position, has select set.
                for (Object next : activity.goodList) {
                    int nextIndex = index + 1;
                    if (index >= 0) {
                        ((SubscriptionBean) next).setSelect(index == position);
                        index = nextIndex;
                    } else {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                BuyGoodAdapter dataAdapter = activity.subscriptionAdapter;
                if (dataAdapter != null) {
                    // Hands the list back to the adapter and redraws every card, so backgrounds
                    // and icons follow the new selection.
                    dataAdapter.setList(activity.goodList);
                }
                BuyGoodAdapter viewAdapter = buyActivity.subscriptionAdapter;


                if (viewAdapter != null) {
                    viewAdapter.notifyDataSetChanged();
                }
                Tracker tracker = Tracker.TrackerCompanion.INSTANCE;
                SubscriptionBean selectedBean = buyActivity.selectedSubscription;
                tracker.trackEvent("purchase_plan_click", selectedBean != null ? selectedBean.getId() : null, buyActivity.trackSource);
            }
        }
    }

    public PlanSelectListener(BuyActivity activity) {
        super(2);
        buyActivity = activity;
    }

    @Override
    public Object invoke(Object bean, Object position) {
        invoke((SubscriptionBean) bean, ((Number) position).intValue());
        return Unit.INSTANCE;
    }
}
