/*
 * Receives the tapped bean and its row position as a two-argument Kotlin function. It reads and
 * writes the activity's subscriptionList, selectedSubscription, pendingRestore and
 * subscriptionAdapter. Selection is by position: the flags are rewritten so only the tapped index
 * is selected, then the adapter rebinds every row.
 */
package app.ui.wallet;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.entity.SubscriptionBean;
import com.soltevik.bkgc.ui.wallet.SubscriptionUpdateActivity;

import analytics.Tracker;
import common.AppUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Selects a subscription plan; the last, non-clickable plan opens the subscribe dialog instead.
public final class SubscriptionPlanSelectListener extends Lambda<Unit> implements Function2<SubscriptionBean, Integer, Unit> {
    public final SubscriptionUpdateActivity activity;

    public SubscriptionPlanSelectListener(SubscriptionUpdateActivity subscriptionUpdateActivity) {
        super(2);
        this.activity = subscriptionUpdateActivity;
    }

    public Unit invoke(SubscriptionBean subscriptionBean, Integer position) {
        // Bridge from the boxed Kotlin call; a null position would throw when unboxed.
        invoke(subscriptionBean, position.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(SubscriptionBean subscriptionBean, int position) {
        Intrinsics.checkNotNullParameter(subscriptionBean, "bean");
        AppUtils.vibrate(activity, 40L);
        // Taps are ignored when the list is null or empty or the position is past its end.
        if (activity.subscriptionList != null && !activity.subscriptionList.isEmpty() && position < activity.subscriptionList.size()) {
            // The tracked id is the tapped plan.
            Tracker.Holder.INSTANCE.trackEvent("subscribe_plan_click", subscriptionBean.getId(), "");
            // With four plans, a non-clickable bean at position 3 opens the dialog, the same bean
            // at position 1 does nothing, and a clickable bean at 3 is selected like any other.
            if (position + 1 == activity.subscriptionList.size() && !subscriptionBean.isClick()) {
                activity.showSubscribeDialog();
            } else if (subscriptionBean.isClick()) {
                activity.selectedSubscription = subscriptionBean;
                // pendingRestore is cleared only on a real selection, not when the dialog opens.
                activity.pendingRestore = false;
                int index = 0;
                for (Object item : activity.subscriptionList) {
                    int nextIndex = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    ((SubscriptionBean) item).setSelect(index == position);
                    index = nextIndex;
                }
                SubscriptionAdapter subscriptionAdapter = activity.subscriptionAdapter;
                if (subscriptionAdapter != null) {
                    // The adapter is given the same list back, then notified of a full change so
                    // every row rebinds its selection styling.
                    subscriptionAdapter.setList(activity.subscriptionList);
                }

                RecyclerView.Adapter adapter = activity.subscriptionAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }

        }
    }
}
