package video;

/**
 * Receives the progress messages and the finished video of a video that is being made. It may be
 * called from any thread.
 */
public abstract class VideoCallback {

    public abstract void onVideoReady(String url);

    public abstract void onMessage(String message);
}
