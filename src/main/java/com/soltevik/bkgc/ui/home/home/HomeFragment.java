/*
 * Drives the home page: a two-column staggered grid of categories, a horizontal top list,
 * pull-to-refresh, and the VIP and profile icons. loadData picks the logged-in or anonymous
 * category endpoint, and applyItems is the static path that writes a returned list into the grid.
 * Task bus subscriptions for HOME_HOT and HOME_ACTIVITY are made in onViewCreated, and
 * onDestroyView cancels them along with the coupon countdown. Some billing events reload both the
 * list and VIP info; onResume reloads VIP info and re-evaluates the coupon banner.
 */
package com.soltevik.bkgc.ui.home.home;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.soltevik.bkgc.base.BaseFragment;
import com.cangyu.elevenlabs.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import account.AccountManager;
import annotations.RegisterEvents;
import app.base.BaseRecyclerAdapter;
import app.net.callback.ScheduleTransformer;
import decoration.SpaceItemDecoration;
import billing.BillingEvent;
import homepage.HomeActionHandler;
import app.home.ui.HomeHotListCallback;
import app.home.ui.HomeRefreshListener;
import app.home.ui.HomeTopListCallback;
import app.home.ui.HotAdapter;
import app.home.ui.IpTypeAdapter;
import app.home.ui.MineClickHandler;
import app.home.ui.TaskCallback;
import app.home.ui.VipClickHandler;
import app.network.SynthesisService;
import task.TaskManager;
import task.TaskType;
import utils.AppUtils;
import app.util.ViewsKt;

import java.util.List;

@RegisterEvents
public final class HomeFragment extends BaseFragment {
    /**
     * Made once in the constructor and kept across view recreations; onViewCreated subscribes on
     * it and onDestroyView cancels everything on it.
     */
    public final TaskManager bus;

    public LinearLayout topLayout;
    public LinearLayout bottomLayout;

    public ImageView vipIcon;
    public ImageView mineIcon;

    public SmartRefreshLayout refreshLayout; // refresh layout

    // adapters
    public HotAdapter topAdapter;
    public IpTypeAdapter ipTypeAdapter;

    public HomeCouponLayout couponLayout;
    public HomeCustomLayout customLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    public HomeFragment() {
        super();
        this.bus = new TaskManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);

        this.topLayout = view.findViewById(R.id.ll_top);
        this.bottomLayout = view.findViewById(R.id.ll_bottom);

        this.vipIcon = view.findViewById(R.id.ic_vip_pro);
        this.mineIcon = view.findViewById(R.id.ic_mine);

        // assignment refresh layout variable
        this.refreshLayout = view.findViewById(R.id.refreshlayout);

        // Pull-down refresh is on and load-more off; the view may be absent from the layout, hence
        // the null checks.
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(true);
        }

        if (this.refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
        }

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        this.ipTypeAdapter = new IpTypeAdapter();
        recyclerView.setAdapter(ipTypeAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0,0));

        // recyclerView is reused for the top list, so the HOME_HOT callback below receives rv_top,
        // not the grid.
        recyclerView = view.findViewById(R.id.rv_top);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false));
        this.topAdapter = new HotAdapter();
        recyclerView.setAdapter(topAdapter);

        this.bus.subscribe(TaskType.HOME_HOT, new TaskCallback(this, recyclerView));
        // The int given to HomeActionHandler differs per source: 2 for this bus task, 0 for grid
        // clicks, 1 for top-list clicks.
        this.bus.subscribe(TaskType.HOME_ACTIVITY, new HomeActionHandler(this, 2));

        // Load home list data from api
        this.loadData();

        // do refresh action when home page pull down
        SmartRefreshLayout refresh = this.refreshLayout;
        if (refresh != null) {
            refresh.setOnRefreshLoadMoreListener(new HomeRefreshListener(this));
        }

        // handle list item clicks
        BaseRecyclerAdapter adapter = this.ipTypeAdapter;
        if (adapter != null) {
            adapter.onItemClickListener = new HomeActionHandler(this, 0);
        }

        // handle top list item clicks
        adapter = this.topAdapter;
        if (adapter != null) {
            adapter.onItemClickListener = new HomeActionHandler(this, 1);
        }

        if (vipIcon != null) {
            ViewsKt.setOnClick(this.vipIcon,new VipClickHandler(this));
        }

        if (mineIcon != null) {
            ViewsKt.setOnClick(this.mineIcon,new MineClickHandler(this));
        }
    }

    @Override
    public void onShow() {
    }

    public static final void applyItems(HomeFragment fragment, List items) {
        // The refresh indicator is finished first, so it stops even on an empty result; a null or
        // empty list keeps the items already shown instead of clearing the grid.
        AppUtils.finishRefresh(fragment.refreshLayout,false);

        if (!(items == null || items.isEmpty())) {
            IpTypeAdapter adapter = fragment.ipTypeAdapter;
            if (adapter != null) {
                // The whole list is replaced, so notifyDataSetChanged redraws every cell.
                adapter.items = items;
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void loadData() {

        // query home list data from api
        if (AccountManager.getInstance().isLoggedIn()) {
            // Logged-in users query getIpCategories with HomeHotListCallback, anonymous users
            // getIpCategoryAnonymity with HomeTopListCallback; in both branches the result passes
            // through ScheduleTransformer and the callback is also handed to helper.add.
            SynthesisService helper = this.disposable;
            HomeHotListCallback callback = new HomeHotListCallback(this);
            helper.api.getIpCategories().compose(new ScheduleTransformer()).subscribe(callback);
            helper.add(callback);

        } else {
            SynthesisService helper = this.disposable;
            HomeTopListCallback callback = new HomeTopListCallback(this);
            helper.api.getIpCategoryAnonymity().compose(new ScheduleTransformer()).subscribe(callback);
            helper.add(callback);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels the bus tasks subscribed in onViewCreated; a recreated view subscribes again.
        this.bus.cancelAll();

        HomeCouponLayout coupon = this.couponLayout;
        if (coupon != null) {
            CountDownTimer timer = coupon.getCountDownTimer();
            if (timer != null) {

                // Cancelling stops further ticks writing to the banner label; clearing the field
                // lets the next startCountdown build a new timer, since it only creates one when
                // the field is null.
                timer.cancel();
            }

            coupon.setCountDownTimer(null);
        }

    }

    @Override
    public void onEvent(BillingEvent bean) {
        // Only event types 1, 2 and 10 reload; all others are ignored here.
        if (bean.type == 2 || bean.type == 1 || bean.type == 10) {
            this.loadData();
            this.loadVipInfo();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the page resumes; refresh then reapplies banner visibility from the VIP
        // info AccountManager currently holds.
        this.loadVipInfo();
        if (this.couponLayout != null) {
            this.couponLayout.refresh();
        }
    }

    public final void loadVipInfo() {
        // Anonymous users skip the request; it carries this device's id, and VipInfoCallback
        // stores the result.
        if (!AccountManager.getInstance().isLoggedIn())
            return;
        this.disposable.getVipInfo(AppUtils.getDeviceId(this.requireActivity()),new VipInfoCallback());
    }
}
