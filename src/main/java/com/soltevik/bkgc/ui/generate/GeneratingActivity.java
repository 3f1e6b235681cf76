/*
 * Follows one generation task until it ends. onCreate reads the task id that start put in the
 * intent, wires the back and cancel buttons, and makes the first refreshPage call. Each answer
 * then opens VideoDetailActivity, shows the queued or running state and posts another step three
 * seconds later, or reports failure. Every follow-up step goes through the main-thread handler as
 * a GeneratingActivityTask, and onDestroy empties that handler.
 */
package com.soltevik.bkgc.ui.generate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cangyu.elevenlabs.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.SyntheticBean;
import com.soltevik.bkgc.ui.video.VideoDetailActivity;

import app.net.callback.ApiCallback;
import app.net.callback.ScheduleTransformer;
import app.util.ToastUtil;
import base.BaseActivity;
import common.AppUtils;
import generate.CancelClickListener;
import generate.GeneratingActivityTask;
import image.ImageLoader;

/**
 * The progress of a submitted task: polls it (getTask) until it succeeds, then opens its video and
 * closes. Cancel asks first (CancelClickListener).
 */
public class GeneratingActivity extends BaseActivity {
    /**
     * Wait in milliseconds before the next step, used after both a running-task answer and a
     * failed request.
     */
    private static final long POLL_INTERVAL = 3000L;

    /**
     * Bound to the main looper, so posted steps run on the UI thread where the views may be
     * touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long taskId;
    private TextView statusView;
    private ImageView coverView;

    public static void start(Context context, Long id) {
        Intent intent = new Intent(context, GeneratingActivity.class);
        intent.putExtra("p_task_id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generating);
        // A missing extra falls back to 0.
        taskId = getIntent().getLongExtra("p_task_id", 0L);
        statusView = findViewById(R.id.tv_status);
        coverView = findViewById(R.id.iv_cover);
        findViewById(R.id.iv_loading).startAnimation(AppUtils.rotateAnimation(1200));
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));
        // Only the first poll starts here; later ones are scheduled from the answers in
        // refreshPage.
        refreshPage();
    }

    /** Asks for the task once: a finished task opens its video, a running one is asked again later. */
    public void refreshPage() {
        ApiCallback<BaseResponseBean<SyntheticBean>> callback = new ApiCallback<BaseResponseBean<SyntheticBean>>() {
            @Override
            public void onSuccess(BaseResponseBean<SyntheticBean> bean) {
                SyntheticBean task = bean.getData();
                String status = task.getStatus();
                // TextUtils.equals accepts a null status, which then matches no branch above the
                // last and is treated as failed.
                if (TextUtils.equals("SUCCESS", status)) {
                    VideoDetailActivity.start(GeneratingActivity.this, task.getFinalUrl(), task.getText(), task.getIpBackgroundUrl());
                    handler.post(new GeneratingActivityTask(GeneratingActivity.this, 0));
                } else if (TextUtils.equals("SUBMIT", status) || TextUtils.equals("GENERATING", status)) {
                    ImageLoader.load(coverView, task.getIpUrl(), 0, R.mipmap.ic_ip_bg_deft);
                    // SUBMIT shows the queued text and GENERATING the running text, so a task
                    // moving from one to the other changes its label on the next poll.
                    statusView.setText(TextUtils.equals("SUBMIT", status) ? R.string.generating_queued : R.string.generating_running);
                    handler.postDelayed(new GeneratingActivityTask(GeneratingActivity.this, 1), POLL_INTERVAL);
                } else {
                    // Failed or cancelled elsewhere: nothing more to wait for.
                    ToastUtil.showToast(GeneratingActivity.this, getString(R.string.generating_failed));
                    handler.post(new GeneratingActivityTask(GeneratingActivity.this, 0));
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.showToast(GeneratingActivity.this, msg);
                // The error is shown, then GeneratingActivityTask with mode 2 is posted after the
                // usual interval rather than at once.
                handler.postDelayed(new GeneratingActivityTask(GeneratingActivity.this, 2), POLL_INTERVAL);
            }
        };
        repository.api.getTask(taskId).compose(new ScheduleTransformer()).subscribe(callback);
        repository.add(callback);
    }

    @Override
    protected void onDestroy() {
        // Passing null drops every pending runnable and message, including a delayed step that
        // would otherwise reach a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
