package notice;

import generate.VideoMusicCallback;

/**
 * Shows a progress message of the video being made on its screen (main thread).
 */
public final class MessageTask implements Runnable {
    public final VideoMusicCallback callback;
    public final String message;

    public MessageTask(VideoMusicCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.activity.messageView.setText(message);
    }
}
