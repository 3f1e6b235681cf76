/*
 * Base for the app's fragments: it inflates the layout given by getLayoutId, joins EventBus when
 * the subclass carries RegisterEvents, gives each view its own SynthesisService, and turns
 * lifecycle and visibility-hint calls into onFirstShow, onShow and onHide. onViewCreated,
 * onResume, onPause and setUserVisibleHint each update one flag and then call dispatchUserVisible,
 * which compares the combined state with what it last reported. onDestroyView undoes the
 * subscription and the service and resets every flag, so a recreated view starts again with
 * onFirstShow.
 */
package com.soltevik.bkgc.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import annotations.RegisterEvents;
import billing.BillingEvent;
import events.EventBus;
import events.EventSubscriber;
import app.network.SynthesisService;
import app.util.SourceTracker;

import com.soltevik.bkgc.ui.wallet.BuyActivity;
import com.soltevik.bkgc.ui.wallet.SubscriptionActivity;

public abstract class BaseFragment extends Fragment implements EventSubscriber {
    /**
     * Last value passed to setUserVisibleHint; it starts false, so no show callback fires until a
     * hint of true arrives.
     */
    public boolean isUserVisible = false;
    public boolean viewCreated = false;
    public boolean firstShow = true;
    public boolean resumed = false;
    /**
     * What dispatchUserVisible last reported: true after a show, false after a hide.
     */
    public boolean visibleNotified = false;

    public SynthesisService disposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 yields no view, so onViewCreated and the show callbacks are never
        // reached.
        if (getLayoutId() != 0) {
            return inflater.inflate(this.getLayoutId(), container, false);
        }
        return null;
    }

    public abstract int getLayoutId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only RegisterEvents classes join the bus; onDestroyView removes them with the same
        // check.
        if (this.getClass().isAnnotationPresent(RegisterEvents.class)) {
            EventBus.getInstance().subscribers.add(this);
        }
        // A new service for each view, disposed in onDestroyView.
        disposable = new SynthesisService();
        viewCreated = true;
        dispatchUserVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        dispatchUserVisible();
    }

    @Override
    public Context getContext(){
        return super.getContext();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        dispatchUserVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.getClass().isAnnotationPresent(RegisterEvents.class)) {
            EventBus.getInstance().subscribers.remove(this);
        }
        if (disposable != null) {
            disposable.dispose();
        }
        isUserVisible = false;
        viewCreated = false;
        firstShow = true;
        resumed = false;
        visibleNotified = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        dispatchUserVisible();
    }

    // 仅在视图已创建时，根据可见提示与 resume 状态分发首次显示、显示、隐藏回调
    public final void dispatchUserVisible() {
        if (!viewCreated) {
            return;
        }
        // This returns early when the shown state does not change, so onHide fires once a hide.
        if (visibleNotified == (isUserVisible && resumed)) {
            return;
        }
        // Example: with the view created and a hint of true, onResume gives onFirstShow, onPause
        // then gives onHide, and the next onResume gives onShow.
        visibleNotified = isUserVisible && resumed;
        if (visibleNotified) {
            if (firstShow) {
                firstShow = false;
                onFirstShow();
            } else {
                onShow();
            }
        } else {
            // A hide before any show is not reported.
            if (!firstShow) {
                onHide();
            }
        }
    }

    @Override
    public void onEvent(BillingEvent e) {

    }

    public void onFirstShow() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    /**
     * @param type 22-Pucharse 24-Subscription
     */
    public void openBuyOrSubscription(int type, String categoryName) {
        Intent intent = null;
        // Type 22 opens BuyActivity and 24 opens SubscriptionActivity; any other value starts
        // nothing.
        if (type == 22) {
            intent = new Intent(getActivity(), BuyActivity.class);
        } else if (type == 24) {
            intent = new Intent(getActivity(), SubscriptionActivity.class);
        }
        if (intent != null) {
            // The current source from the shared SourceTracker is passed on together with the
            // category name.
            intent.putExtra("source", SourceTracker.Holder.INSTANCE.getSource());
            intent.putExtra("isPriching", false);
            intent.putExtra("categoryName",categoryName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
