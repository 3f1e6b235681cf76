package task;

import android.view.View;

import common.AppUtils;
import generate.TextItemHolder;
import generate.VideoMusicCallback;

/**
 * Work posted to the main thread; the constructor used decides it. A text row: spin its audition
 * loading icon. A music video: play the video that is ready (activity.videoUrl).
 */
public final class MainThreadTask implements Runnable {
    private final TextItemHolder holder;
    private final VideoMusicCallback callback;

    public MainThreadTask(TextItemHolder holder) {
        this.holder = holder;
        this.callback = null;
    }

    public MainThreadTask(VideoMusicCallback callback) {
        this.holder = null;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (holder != null) {
            holder.loadingView.startAnimation(AppUtils.rotateAnimation(1200));
            return;
        }
        callback.activity.messageView.setVisibility(View.GONE);
        callback.activity.videoView.release();
        callback.activity.videoView.setUrl(callback.activity.videoUrl);
        callback.activity.videoView.start();
    }
}
