/*
 * Connects the credits screen's refresh layout to paging through the activity's shared pageIndex,
 * which loadData then reads.
 */
package app.ui.wallet;

import com.soltevik.bkgc.ui.wallet.CreditsActivity;

import kotlin.jvm.internal.Intrinsics;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public final class CreditsRefreshListener implements OnRefreshLoadMoreListener {
    public final CreditsActivity activity;

    public CreditsRefreshListener(CreditsActivity creditsActivity) {
        this.activity = creditsActivity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        // Pages are numbered from 1; after loading pages 1 to 3, a pull resets to 1.
        activity.pageIndex = 1;
        activity.loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        // The index is incremented before the load, so from page 1 this requests page 2; nothing
        // here rolls it back.
        activity.pageIndex++;
        activity.loadData();
    }
}
