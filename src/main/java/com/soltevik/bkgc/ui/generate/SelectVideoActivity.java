/*
 * Pages through the user's tasks six at a time and shows the successful ones in a three-column
 * grid over the background image that start passes in. loadBatch asks for page clickCount + 1, so
 * the public clickCount decides which page comes next. When a later page comes back empty,
 * clickCount is reset to 0 and the first page is loaded, so the paging wraps around. Tapping a
 * grid item opens VideoMusicGenerateActivity with that record's id and cover.
 */
package com.soltevik.bkgc.ui.generate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cangyu.elevenlabs.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean.PageDataBean.RecordsBean;
import com.soltevik.bkgc.entity.response.SyntheticBean;

import java.util.ArrayList;
import java.util.List;

import app.net.callback.ApiCallback;
import app.net.callback.ScheduleTransformer;
import app.util.ToastUtil;
import base.BaseActivity;
import generate.DigitalHumanAdapter;
import generate.SelectVideoClickListener;

/**
 * Choosing one of one's finished videos, a batch of six at a time over the figure image bgUrl;
 * the tap view loads the next batch (after the last one the first again). A chosen video opens
 * VideoMusicGenerateActivity.
 */
public class SelectVideoActivity extends BaseActivity {
    /**
     * Page size sent to getTaskList. Tasks that are not SUCCESS are dropped afterwards, so a batch
     * can show fewer than six items.
     */
    private static final int BATCH_SIZE = 6;

    public long clickTime;
    public View tapView;
    /** Taps on the tap view; batch clickCount + 1 is shown. */
    public int clickCount;
    public DigitalHumanAdapter adapter;

    public static void start(Context context, String bgUrl) {
        Intent intent = new Intent(context, SelectVideoActivity.class);
        intent.putExtra("p_url_cover_bg", bgUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        adapter = new DigitalHumanAdapter(getIntent().getStringExtra("p_url_cover_bg"));
        adapter.onItemClickListener = (item, position) -> {
            RecordsBean record = (RecordsBean) item;
            VideoMusicGenerateActivity.start(this, record.getId(), record.getPlatformCoverUrl());
        };
        RecyclerView list = findViewById(R.id.rv_video);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(adapter);
        tapView = findViewById(R.id.iv_change);
        findViewById(R.id.tv_back).setOnClickListener(new SelectVideoClickListener(this, 0));
        findViewById(R.id.ll_change).setOnClickListener(new SelectVideoClickListener(this, 1));
        loadBatch();
    }

    public void loadBatch() {
        ApiCallback<BaseResponseBean<ArrayList<SyntheticBean>>> callback = new ApiCallback<BaseResponseBean<ArrayList<SyntheticBean>>>() {
            @Override
            public void onSuccess(BaseResponseBean<ArrayList<SyntheticBean>> bean) {
                // A null data list is treated as empty, so the wrap-around check below covers it
                // too.
                List<SyntheticBean> tasks = bean.getData() == null ? new ArrayList<>() : bean.getData();
                // Example: clickCount 2 asks for page 3; if that page is empty, clickCount becomes
                // 0 and page 1 is requested. With clickCount already 0, an empty answer falls
                // through and shows an empty grid instead of reloading forever.
                if (tasks.isEmpty() && clickCount > 0) {
                    clickCount = 0;
                    loadBatch();
                    return;
                }
                // The tap view's animation stops only when a batch is about to be shown; on the
                // wrap-around path it keeps running until the reload answers.
                tapView.clearAnimation();
                List<RecordsBean> records = new ArrayList<>();
                for (SyntheticBean task : tasks) {
                    if (TextUtils.equals("SUCCESS", task.getStatus())) {
                        records.add(new RecordsBean(task.getId(), task.getIpUrl()));
                    }
                }
                // The items are replaced rather than appended, so each batch shows only its own
                // page.
                adapter.items = records;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg, int code) {
                tapView.clearAnimation();
                ToastUtil.showToast(SelectVideoActivity.this, msg);
            }
        };
        // Pages start at 1, so clickCount 0 requests page 1 with six items.
        repository.api.getTaskList(clickCount + 1, BATCH_SIZE, false).compose(new ScheduleTransformer()).subscribe(callback);
        repository.add(callback);
    }
}
