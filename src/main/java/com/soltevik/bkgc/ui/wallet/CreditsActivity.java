/*
 * Lists the user's credit records from getWalletDetail, page by page, in a list with refresh and
 * load more. The buy, VIP, record, back and close views are wired to listeners that are each given
 * this activity. loadData fetches whatever page pageIndex names when it is called and never
 * changes pageIndex itself, so its caller chooses the page. pageIndex and getBinding are public,
 * which gives those outside listeners access to the page number and the views.
 */
package com.soltevik.bkgc.ui.wallet;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.WalletDetailBean;

import java.util.ArrayList;
import java.util.List;

import app.net.callback.ApiCallback;
import app.net.callback.ScheduleTransformer;
import app.ui.wallet.CreditsBackClickListener;
import app.ui.wallet.CreditsBuyClickListener;
import app.ui.wallet.CreditsCloseListener;
import app.ui.wallet.CreditsRecordClickListener;
import app.ui.wallet.CreditsRefreshListener;
import app.ui.wallet.CreditsVipClickListener;
import app.ui.wallet.WalletDetailAdapter;
import app.util.ToastUtil;
import app.util.ViewsKt;
import base.BaseActivity;
import common.AppUtils;
import databinding.ActivityCreditsBinding;

/**
 * The credits screen: the paged credit records (getWalletDetail) with refresh and load more, and
 * the buy, VIP, records, back and close buttons.
 */
public class CreditsActivity extends BaseActivity {
    /**
     * The page size sent to the server; a reply shorter than this ends load more.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 1-based; page 1 replaces the list, later pages are appended.
     */
    public int pageIndex = 1;
    private ActivityCreditsBinding binding;
    private final WalletDetailAdapter adapter = new WalletDetailAdapter();

    public ActivityCreditsBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated against contentContainer without attaching, so its layout params come from that
        // parent; setContentView then attaches the root.
        binding = ActivityCreditsBinding.inflate(getLayoutInflater(), contentContainer, false);
        setContentView(binding.getRoot());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshLoadMoreListener(new CreditsRefreshListener(this));
        ViewsKt.setOnClick(binding.tvBuy, new CreditsBuyClickListener(this));
        ViewsKt.setOnClick(binding.tvVip, new CreditsVipClickListener(this));
        ViewsKt.setOnClick(binding.tvClose, new CreditsCloseListener(this));
        binding.tvRecord.setOnClickListener(new CreditsRecordClickListener(this));
        binding.tvBack.setOnClickListener(new CreditsBackClickListener(this));
        loadData();
    }

    /**
     * Loads page pageIndex: page 1 replaces the list, later pages are appended; a short page ends
     * load more.
     */
    public void loadData() {
        // Copied so the callback acts on the page it asked for. If page 1 was requested and
        // pageIndex has moved to 2 before the reply, the reply still replaces the list.
        final int page = pageIndex;
        ApiCallback<BaseResponseBean<ArrayList<WalletDetailBean>>> callback =
                new ApiCallback<BaseResponseBean<ArrayList<WalletDetailBean>>>() {
            @Override
            public void onSuccess(BaseResponseBean<ArrayList<WalletDetailBean>> bean) {
                // Null data becomes an empty list. On page 1 this clears the records; on a later
                // page it adds nothing. In both cases size 0 is below 20, so load more ends.
                List<WalletDetailBean> list = bean.getData() == null ? new ArrayList<>() : bean.getData();
                if (page == 1) {
                    // Copied into a List of Object because the adapter takes untyped lists.
                    adapter.setList(new ArrayList<Object>(list));
                } else {
                    adapter.addData(new ArrayList<Object>(list));
                }
                AppUtils.finishRefresh(binding.refreshLayout, list.size() < PAGE_SIZE);
            }

            @Override
            public void onFailure(String msg, int code) {
                // A failure passes false and leaves the list as it was.
                AppUtils.finishRefresh(binding.refreshLayout, false);
                ToastUtil.showToast(CreditsActivity.this, msg);
            }
        };
        repository.api.getWalletDetail(page, PAGE_SIZE).compose(new ScheduleTransformer<>()).subscribe(callback);
        repository.add(callback);
    }
}
