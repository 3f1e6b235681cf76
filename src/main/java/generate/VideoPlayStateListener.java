/*
 * Copies the video player's play states onto the video-music screen's cover, controls and playback
 * flags. Its writes to isCompleted decide whether the play button in VideoMusicClickListener calls
 * replay or start. Player-level state changes are ignored.
 */
package generate;

import android.view.View;

import com.soltevik.bkgc.ui.generate.VideoMusicGenerateActivity;

import xyz.doikki.videoplayer.player.BaseVideoView;

public class VideoPlayStateListener implements BaseVideoView.OnStateChangeListener {
    public final VideoMusicGenerateActivity activity;

    public VideoPlayStateListener(VideoMusicGenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The checks are separate ifs, but playState holds one value, so at most one of them
        // matches.
        if (playState == BaseVideoView.STATE_IDLE) {
            this.activity.coverView.setVisibility(View.VISIBLE);
            activity.isPlaying = false;
        }
        // Marking completion makes the next play tap replay from the start.
        if (playState == BaseVideoView.STATE_PLAYBACK_COMPLETED) {
            this.activity.coverView.setVisibility(View.VISIBLE);
            activity.isPlaying = false;
            activity.isCompleted = true;
        }
        // On error the view is only paused; the cover and the flags are left unchanged.
        if (playState == BaseVideoView.STATE_ERROR) {
            this.activity.videoView.pause();
        }
        if (playState == BaseVideoView.STATE_PAUSED) {
            this.activity.coverView.setVisibility(View.VISIBLE);
            activity.isPlaying = false;
        }
        // Playing clears isCompleted, so a later pause followed by play resumes instead of
        // replaying.
        if (playState == BaseVideoView.STATE_PLAYING) {
            this.activity.coverView.setVisibility(View.GONE);
            this.activity.controlView.setVisibility(View.GONE);
            activity.isPlaying = true;
            activity.isCompleted = false;
        }
    }
}
