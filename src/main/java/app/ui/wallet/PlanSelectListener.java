package app.ui.wallet;

import com.soltevik.bkgc.entity.SubscriptionBean;
import com.soltevik.bkgc.ui.wallet.BuyActivity;

import java.util.Collection;

import analytics.Tracker;
import common.AppUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Handles a plan card tap, where i is the adapter position.
 */
public final class PlanSelectListener extends Lambda<Unit> implements Function2<SubscriptionBean, Integer, Unit> {
    public final BuyActivity buyActivity;

    public final Unit invoke(SubscriptionBean subscriptionBean, Integer i) {
        Intrinsics.checkNotNullParameter(subscriptionBean, "bean");
        AppUtils.throttle(buyActivity, 40L);
        Collection subscriptions = buyActivity.subscriptionList;
        // Ignores the tap when the list is null or empty, or when i is past its end, e.g. a stale
        // position after the list shrank.
        if (!(subscriptions == null || subscriptions.isEmpty())) {
            if (i < buyActivity.subscriptionList.size()) {
                BuyActivity activity = buyActivity;
                // The tapped bean becomes selectedSubscription, while the loop marks list[i].
                // These agree only while adapter data and subscriptionList share the same order.
                activity.selectedSubscription = subscriptionBean;
                activity.defaultSelected = false;
                int index = 0;
                // After the loop exactly one bean, the one at i, has select set.
                for (Object next : activity.subscriptionList) {
                    int nextIndex = index + 1;
                    if (index >= 0) {
                        ((SubscriptionBean) next).setSelect(index == i);
                        index = nextIndex;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                BuyActivity adapterOwner = buyActivity;
                BuyGoodAdapter dataAdapter = adapterOwner.subscriptionAdapter;
                if (dataAdapter != null) {
                    // Hands the list back to the adapter and redraws every card, so backgrounds
                    // and icons follow the new selection.
                    dataAdapter.setList(adapterOwner.subscriptionList);
                }
                BuyGoodAdapter viewAdapter = buyActivity.subscriptionAdapter;


                if (viewAdapter != null) {
                    viewAdapter.notifyDataSetChanged();
                }
                Tracker tracker = Tracker.Holder.INSTANCE;
                SubscriptionBean selectedBean = buyActivity.selectedSubscription;
                tracker.trackEvent("purchase_plan_click", selectedBean != null ? selectedBean.getId() : null, buyActivity.trackSource);
            }
        }
        return Unit.INSTANCE;
    }

    public PlanSelectListener(BuyActivity activity) {
        super(2);
        buyActivity = activity;
    }
}
