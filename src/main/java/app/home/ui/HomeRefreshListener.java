package app.home.ui;

import com.soltevik.bkgc.ui.home.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Refresh listener for the home screen. Only f reloads data.
 */
public final class HomeRefreshListener implements k9.c_2 {
    public final HomeFragment fragment;

    @Override
    public void f(g9.i_2 refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        HomeFragment fragment = this.fragment;
        int defaultIntW = HomeFragment.DEFAULT_INT_W;
        // This reloads all home data through the fragment.
        fragment.loadData();
    }

    public HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This method only checks its argument and has no other effect.
     */
    @Override
    public void e(g9.i_2 refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
    }
}
