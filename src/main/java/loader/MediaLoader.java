package loader;

import android.os.Handler;
import android.os.Looper;

/**
 * Loads the audition audio: an audition that the server has not made yet is asked for again after a
 * short wait. cancel() drops the pending ask, so a stopped or replaced audition loads nothing more.
 */
public final class MediaLoader {

    public static final class Holder {
        public static final MediaLoader INSTANCE = new MediaLoader();
    }

    private static final long RETRY_DELAY = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void retry(Runnable request) {
        cancel();
        handler.postDelayed(request, RETRY_DELAY);
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
