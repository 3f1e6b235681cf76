/*
 * Shows one grid list of the user's works, either finished creations or drafts depending on the
 * p_is_draft argument, with pull-to-refresh and load-more. onViewCreated builds the views and a
 * two-column adapter. onFirstShow reads the argument and makes the first fetch, and onShow starts
 * a refresh each time it is called. fetchWorks asks the API for a page of 20 items, then either
 * replaces or extends the adapter's items and closes the refresh layout. Login state gates every
 * load: when logged out, the list is emptied and the empty-content panel is shown instead of
 * sending a request.
 */
package com.soltevik.bkgc.ui.home.work;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.callback.ApiCallback;
import app.net.callback.ScheduleTransformer;
import app.util.ToastUtil;
import app.work.callback.MyWorkRefreshListener;

import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.SyntheticBean;
import com.cangyu.elevenlabs.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import click.CreateClickListener;
import account.AccountManager;

import billing.BillingEvent;
import decoration.SpaceItemDecoration;

import annotations.RegisterEvents;

import display.DensityUtil;

import common.AppUtils;
import common.RetryClickListener;

import java.util.ArrayList;

@RegisterEvents
public class MyWorkFragment extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    public WorkAdapter adapter;
    /**
     * Page number sent to getTaskList, starting at 1.
     */
    public int page = 1;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public TextView errorText;
    public TextView errorDescText;

    public TextView createText;

    /**
     * Stays false until onFirstShow reads the p_is_draft argument. It selects the drafts list in
     * the request and hides the copy icon on each card.
     */
    public boolean isDraft = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_work;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshlayout);
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = view.findViewById(R.id.iv_error);
        errorText = view.findViewById(R.id.tv_error);
        errorDescText = view.findViewById(R.id.tv_error_desc);
        createText = view.findViewById(R.id.tv_create);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        adapter = new WorkAdapter();
        adapter.hideActions = isDraft;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        // 15dp is converted to pixels for the screen density before it is passed to the
        // decoration.
        int spacing = DensityUtil.dpToPx(getContext(), 15.0F);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, spacing));
        // Refresh and load-more are enabled only while logged in, so a logged-out user cannot
        // start a request by pulling.
        updateRefreshState();

        createText.setOnClickListener(CreateClickListener.INSTANCE);
        refreshLayout.setOnRefreshLoadMoreListener(new MyWorkRefreshListener(this));
        errorLayout.setOnClickListener(new RetryClickListener(this));
        adapter.listener = new MyWorkItemController(this);
    }

    @Override
    public void onFirstShow() {
        Bundle arguments = getArguments();
        // Without arguments, isDraft keeps its default false and the list shows finished works.
        if (arguments != null) {
            isDraft = arguments.getBoolean("p_is_draft");
        }
        // onViewCreated ran before the argument was read: hide the drafts' actions now.
        adapter.hideActions = isDraft;
        if (AccountManager.getInstance().isLoggedIn()) {
            // The first load replaces the list and shows no toast on failure, but the error panel
            // still reports the failure.
            fetchWorks(true, false);
        }else{
            // An empty list makes updateErrorView show the empty-content panel together with the
            // create button.
            adapter.items = new ArrayList<>();
            adapter.notifyDataSetChanged();
            updateErrorView(false);
        }
    }

    @Override
    public void onShow() {
        updateRefreshState();
        if (AccountManager.getInstance().isLoggedIn()) {
            // autoRefresh starts the layout's own refresh, which goes through the
            // MyWorkRefreshListener set in onViewCreated.
            refreshLayout.autoRefresh();
        }else{
            adapter.items = new ArrayList<>();
            adapter.notifyDataSetChanged();
            updateErrorView(false);
        }
    }

    public final void fetchWorks(boolean isRefresh, boolean showToast) {
        ApiCallback callback = new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        ArrayList<SyntheticBean> data =
                                (ArrayList<SyntheticBean>) ((BaseResponseBean) response).getData();
                        // A refresh swaps in the new list, while a load-more appends the new items
                        // to the existing ones.
                        if (isRefresh) {
                            adapter.items = data;
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.appendData(data);
                        }
                        // fewer items than the page size means this was the last page
                        boolean isLastPage = data.size() < 20;
                        // This runs after the items change so the panel reflects the new count,
                        // which hides it whenever at least one item exists.
                        updateErrorView(false);
                        AppUtils.finishRefresh(refreshLayout, isLastPage);
                    }

                    @Override
                    public void onError(String description, int code) {
                        if (showToast) {
                            ToastUtil.showToast(getContext(), description);
                        }
                        // A negative code selects the no-network look. Any other code, such as
                        // 500, falls back to the empty-content look, and either look appears only
                        // when the list is empty.
                        updateErrorView(code < 0);
                        // The refresh animation is closed on failure too, with isLastPage false so
                        // load-more stays available.
                        AppUtils.finishRefresh(refreshLayout, false);
                    }
                };
        // The page size of 20 here must match the 20 in the last-page check in onSuccess.
        disposable.api.getTaskList(page, 20, isDraft)
                .compose(new ScheduleTransformer())
                .subscribe(callback);
        disposable.add(callback);
    }


    public final void updateRefreshState() {
        refreshLayout.setEnableRefresh(AccountManager.getInstance().isLoggedIn());
        refreshLayout.setEnableLoadMore(AccountManager.getInstance().isLoggedIn());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the error panel only when the adapter has no items; otherwise the panel is hidden
     * whatever noNet says. For an empty list, noNet true shows the no-network image and hides the
     * create button with INVISIBLE, which keeps its space. noNet false shows the no-content texts
     * and the create button.
     */
    public final void updateErrorView(boolean noNet) {
        if (adapter.getItemCount() != 0) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            if (noNet) {
                errorImage.setImageResource(R.mipmap.ic_error_no_net);
                errorText.setText(getString(R.string.network_error));
                errorDescText.setText(getString(R.string.network_error));
                createText.setVisibility(View.INVISIBLE);
            } else {
                errorImage.setImageResource(R.mipmap.ic_error_no_content);
                errorText.setText(getString(R.string.myip_no_title));
                errorDescText.setText(getString(R.string.work_no_desc));
                createText.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onEvent(BillingEvent event) {

    }
}
