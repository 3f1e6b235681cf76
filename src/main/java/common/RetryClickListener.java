package common;

import android.view.View;

import com.soltevik.bkgc.ui.home.work.MyWorkFragment;

/**
 * A tap on the works error panel loads the list again from page 1.
 */
public class RetryClickListener implements View.OnClickListener {
    public final MyWorkFragment fragment;

    public RetryClickListener(MyWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshLayout.autoRefresh();
    }
}
