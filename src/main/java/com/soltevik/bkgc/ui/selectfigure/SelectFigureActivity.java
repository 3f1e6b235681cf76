/*
 * Shows the figures of one category in a two-column grid, loaded page by page from getIpList, and
 * opens GenerateActivity with a tapped figure's id, image, background, voice code, text code and
 * custom-text flag. onCreate reads the category, wires the grid, turns pull-to-refresh off and
 * load more on, then loads the first page. Each load-more gesture calls loadFigures again with the
 * current page. page advances only on success, so after a failure the next load more asks for the
 * same page again.
 */
package com.soltevik.bkgc.ui.selectfigure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cangyu.elevenlabs.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.IPBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;

import java.util.List;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.net.callback.ApiCallback;
import app.net.callback.ScheduleTransformer;
import app.util.ToastUtil;
import base.BaseActivity;
import common.AppUtils;
import image.ImageLoader;
import layout.ViewInflater;

/**
 * The figures of a category (getIpList, pages of 20); a chosen figure opens the generate screen.
 */
public class SelectFigureActivity extends BaseActivity {
    /**
     * The page size sent to the server; a reply shorter than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 20;

    public long categoryId;
    /**
     * The 1-based page to fetch next.
     */
    public int page = 1;
    public final FigureAdapter adapter = new FigureAdapter();
    private SmartRefreshLayout refreshLayout;

    public static void start(Context context, long categoryId) {
        Intent intent = new Intent(context, SelectFigureActivity.class);
        intent.putExtra("p_category_id", categoryId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_figure);
        // Without the extra the category is 0.
        categoryId = getIntent().getLongExtra("p_category_id", 0L);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.rv_figure);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(adapter);
        adapter.onItemClickListener = (item, position) -> {
            // The adapter's listener hands the item untyped, so it is cast back to the IPBean that
            // onBindViewHolder passed.
            IPBean ip = (IPBean) item;
            GenerateActivity.start(this, ip.getId(), ip.getUrl(), ip.getBackgroundUrl(), ip.getVoiceCode(), ip.getTextCode(), ip.getCanCustomText());
        };
        refreshLayout = findViewById(R.id.refresh_layout);
        // With refresh off the grid only grows and page never goes back to 1.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> loadFigures());
        loadFigures();
    }

    public void loadFigures() {
        ApiCallback<BaseResponseBean<List<IPBean>>> callback = new ApiCallback<BaseResponseBean<List<IPBean>>>() {
            @Override
            public void onSuccess(BaseResponseBean<List<IPBean>> bean) {
                List<IPBean> list = bean.getData();
                // After pages 1 and 2 have loaded, page is 3.
                page++;
                adapter.appendData(list);
                // Passes true when the page is null or shorter than PAGE_SIZE, for example 13
                // figures. A full page of 20 passes false, so one more load more is still offered
                // even if the next page is empty.
                AppUtils.finishRefresh(refreshLayout, list == null || list.size() < PAGE_SIZE);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.showToast(SelectFigureActivity.this, msg);
                // A failure passes false and leaves page unchanged, so a retry asks for the same
                // page.
                AppUtils.finishRefresh(refreshLayout, false);
            }
        };
        repository.api.getIpList(page, PAGE_SIZE, categoryId).compose(new ScheduleTransformer()).subscribe(callback);
        repository.add(callback);
    }

    /** One figure: its cover and name. */
    public static class FigureAdapter extends BaseRecyclerAdapter<IPBean> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(ViewInflater.inflate(parent, R.layout.item_select_figure, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            IPBean ip = items.get(position);
            ImageLoader.load(holder.<ImageView>findView(R.id.iv_cover), ip.getUrl(), 0, R.mipmap.ic_ip_bg_deft);
            holder.<TextView>findView(R.id.tv_name).setText(ip.getName());
            // The lambda captures this row's figure and the position at bind time.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(ip, position));
        }
    }
}
