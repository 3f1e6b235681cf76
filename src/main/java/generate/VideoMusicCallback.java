/*
 * Receives video results for the video-music screen and moves their handling to the UI thread. A
 * ready URL is stored on the activity first, then a MainThreadTask wrapping this callback is
 * queued. Messages are queued as a MessageTask together with their text.
 */
package generate;

import com.soltevik.bkgc.ui.generate.VideoMusicGenerateActivity;

import notice.MessageTask;
import task.MainThreadTask;
import video.VideoCallback;

public class VideoMusicCallback extends VideoCallback {
    public final VideoMusicGenerateActivity activity;

    public VideoMusicCallback(VideoMusicGenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoReady(String url) {
        // Stored before queuing, so the UI-thread task finds the new URL already in place.
        activity.videoUrl = url;
        activity.runOnUiThread(new MainThreadTask(this));
    }

    @Override
    public void onMessage(String message) {
        activity.runOnUiThread(new MessageTask(this, message));
    }
}
