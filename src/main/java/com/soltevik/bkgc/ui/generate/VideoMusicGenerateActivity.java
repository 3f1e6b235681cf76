/*
 * Waits for one task's final video and lets the user preview it. onCreate reads the task id and
 * cover url that start put in the intent and shows the cover. It sends back, cover, play-button
 * and video taps to VideoMusicClickListener by mode, then starts loadVideo. Each answer goes to
 * the shared VideoMusicCallback: a finished task hands over its final url, and a queued or running
 * one posts a message and another poll three seconds later. Player state changes go to
 * VideoPlayStateListener, and the player is released on back and on destroy.
 */
package com.soltevik.bkgc.ui.generate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cangyu.elevenlabs.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.SyntheticBean;

import app.net.callback.ApiCallback;
import app.net.callback.ScheduleTransformer;
import base.BaseActivity;
import generate.VideoMusicCallback;
import generate.VideoMusicClickListener;
import generate.VideoPlayStateListener;
import image.ImageLoader;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Makes the video of a task (getTask until it is finished, with progress messages) and previews it:
 * play or replay from the cover or the play button, pause by tapping the video, back.
 */
public class VideoMusicGenerateActivity extends BaseActivity {
    /**
     * Wait in milliseconds before asking again about a task that is still SUBMIT or GENERATING.
     */
    private static final long POLL_INTERVAL = 3000L;

    /**
     * These fields are public, and the helper objects built in onCreate receive this activity.
     */
    public String videoUrl;
    public boolean isCompleted;
    public boolean isPlaying;
    public VideoView videoView;
    public View coverView;
    public View controlView;
    public TextView messageView;
    public long taskId;
    public final VideoMusicCallback callback = new VideoMusicCallback(this);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Context context, long taskId, String coverUrl) {
        Intent intent = new Intent(context, VideoMusicGenerateActivity.class);
        intent.putExtra("p_task_id", taskId);
        intent.putExtra("p_url_cover", coverUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_music_generate);
        // A missing extra falls back to 0.
        taskId = getIntent().getLongExtra("p_task_id", 0L);
        videoView = findViewById(R.id.video_view);
        coverView = findViewById(R.id.iv_cover);
        controlView = findViewById(R.id.tv_play);
        messageView = findViewById(R.id.tv_message);
        ImageLoader.load((ImageView) coverView, getIntent().getStringExtra("p_url_cover"), 0, R.mipmap.ic_ip_bg_deft);
        findViewById(R.id.tv_back).setOnClickListener(new VideoMusicClickListener(this, 0));
        // The cover and the play button share mode 1, so tapping either does the same thing.
        coverView.setOnClickListener(new VideoMusicClickListener(this, 1));
        controlView.setOnClickListener(new VideoMusicClickListener(this, 1));
        videoView.setOnClickListener(new VideoMusicClickListener(this, 2));
        videoView.addOnStateChangeListener(new VideoPlayStateListener(this));
        loadVideo();
    }

    /** Asks for the task: a finished one hands its video on, a running one is asked again later. */
    public void loadVideo() {
        ApiCallback<BaseResponseBean<SyntheticBean>> request = new ApiCallback<BaseResponseBean<SyntheticBean>>() {
            @Override
            public void onSuccess(BaseResponseBean<SyntheticBean> bean) {
                // A null status matches neither check and is reported as failed.
                String status = bean.getData().getStatus();
                if (TextUtils.equals("SUCCESS", status)) {
                    callback.onVideoReady(bean.getData().getFinalUrl());
                } else if (TextUtils.equals("SUBMIT", status) || TextUtils.equals("GENERATING", status)) {
                    callback.onMessage(getString(R.string.generating_running));
                    // Each SUBMIT or GENERATING answer schedules exactly one more request. For
                    // example, three such answers in a row give requests at about 0, 3, 6 and 9
                    // seconds.
                    handler.postDelayed(() -> loadVideo(), POLL_INTERVAL);
                } else {
                    callback.onMessage(getString(R.string.generating_failed));
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // Unlike a running task, a failed request is not scheduled again; only its message
                // is passed on.
                callback.onMessage(msg);
            }
        };
        repository.api.getTask(taskId).compose(new ScheduleTransformer()).subscribe(request);
        repository.add(request);
    }

    public void handleBack() {
        // Releases the player before finishing; onDestroy releases it again as well.
        videoView.release();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same release-and-finish path instead of the
        // default finish.
        handleBack();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing when the screen leaves the foreground keeps the preview from playing behind
        // other screens.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending poll so that it cannot call loadVideo after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        videoView.release();
        super.onDestroy();
    }
}
