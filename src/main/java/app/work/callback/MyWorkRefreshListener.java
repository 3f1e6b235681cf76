package app.work.callback;

import com.soltevik.bkgc.ui.home.work.MyWorkFragment;

import g9.i_2;
import k9.c_2;

/**
 * Refresh restarts at page 1 and loading more moves one page on, each set before fetchWorks runs.
 */
public class MyWorkRefreshListener implements c_2
{
    public final MyWorkFragment fragment;

    public MyWorkRefreshListener(MyWorkFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void f(i_2 refreshLayout)
    {
        fragment.page = 1;
        fragment.fetchWorks(true, true);
    }

    @Override
    public void e(i_2 refreshLayout)
    {
        fragment.page ++;
        fragment.fetchWorks(false, true);
    }
}
