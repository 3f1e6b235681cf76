/*
 * Click handler for the video-music screen with three behaviours: kind 0 runs the activity's back
 * handling, kind 1 starts playback, and any other value pauses it. Together with
 * VideoPlayStateListener it keeps the cover view, the control view and the isPlaying and
 * isCompleted flags on the activity in step.
 */
package generate;

import android.view.View;

import com.soltevik.bkgc.ui.generate.VideoMusicGenerateActivity;

public final class VideoMusicClickListener implements View.OnClickListener {
    public final VideoMusicGenerateActivity activity;
    public final int kind;


    public VideoMusicClickListener(VideoMusicGenerateActivity activity, int kind) {
        this.kind = kind;
        if (kind != 1) {
            if (kind != 2) {
                this.activity = activity;
                return;
            } else {
                this.activity = activity;
                return;
            }
        }
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.handleBack();
                return;
            case 1:
                // After a finished clip, replay(true) restarts it; otherwise start() begins or
                // resumes playback.
                if (this.activity.isCompleted) {
                    this.activity.videoView.replay(true);
                } else {
                    this.activity.videoView.start();
                }
                // The cover and controls are hidden and isPlaying is set at once, without waiting
                // for the player's state callback.
                this.activity.coverView.setVisibility(View.GONE);
                this.activity.controlView.setVisibility(View.GONE);
                this.activity.isPlaying = true;
                return;
            default:
                // Pausing shows the cover again but leaves the control view as it was.
                this.activity.videoView.pause();
                this.activity.coverView.setVisibility(View.VISIBLE);
                this.activity.isPlaying = false;
                return;
        }
    }
}
