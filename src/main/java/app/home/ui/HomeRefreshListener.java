/*
 * Makes a pull-to-refresh gesture call HomeFragment.loadData on the fragment given at
 * construction.
 */
package app.home.ui;

import com.soltevik.bkgc.ui.home.home.HomeFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Refresh listener for the home screen. Only onRefresh reloads data.
 */
public final class HomeRefreshListener implements OnRefreshLoadMoreListener {
    public final HomeFragment fragment;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        // Each pull triggers a full reload; no paging state is kept here.
        fragment.loadData();
    }

    public HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The null check still runs, so a null layout throws even though nothing else happens.
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
    }
}
