package app.work.callback;

import com.soltevik.bkgc.ui.home.work.MyWorkFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Drives paging of the work list from refresh and load-more gestures. Refresh resets the
 * fragment's page counter to 1 and load more advances it by one; each then asks the fragment to
 * fetch works.
 */
public class MyWorkRefreshListener implements OnRefreshLoadMoreListener
{
    public final MyWorkFragment fragment;

    public MyWorkRefreshListener(MyWorkFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout)
    {
        fragment.page = 1;
        fragment.fetchWorks(true, true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout)
    {
        fragment.page ++;
        fragment.fetchWorks(false, true);
    }
}
