/*
 * Passes a home list response to HomeFragment.applyItems. A non-empty data collection is passed as
 * a List. A null or empty collection, or any error, passes null.
 */
package app.home.ui;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.ui.home.home.HomeFragment;

import app.net.callback.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

public final class HomeHotListCallback extends ApiCallback {
    public final HomeFragment fragment;

    @Override
    public void onSuccess(Object result) {
        BaseResponseBean responseBean = (BaseResponseBean) result;
        // getData must return a Collection or null; any other type throws ClassCastException here.
        Collection data = (Collection) responseBean.getData();
        boolean isEmpty = true;
        if (data != null && !data.isEmpty()) {
            isEmpty = false;
        }
        if (isEmpty) {
            HomeFragment.applyItems(fragment, null);
        } else {
            HomeFragment.applyItems(fragment, (List) responseBean.getData());
        }
    }

    public HomeHotListCallback(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onError(String msg, int errorCode) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // The message and error code are not shown; the fragment only receives null.
        HomeFragment.applyItems(fragment, null);
    }
}
