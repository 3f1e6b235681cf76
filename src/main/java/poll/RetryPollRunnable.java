package poll;

import detail.RetryPollCallback;

/**
 * One more ask for an audition that is not made yet: the same voice (the callback's audioId) and
 * text, answered by a new RetryPollCallback that keeps the 5 s poll going.
 */
public class RetryPollRunnable implements Runnable {
    public final RetryPollCallback callback;
    public final long requestTime;
    public final String text;

    public RetryPollRunnable(RetryPollCallback callback, long requestTime, String text) {
        this.callback = callback;
        this.requestTime = requestTime;
        this.text = text;
    }

    @Override
    public void run() {
        if (callback.activity.isFinishing()) {
            return;
        }
        callback.activity.repository.fetchAudition(callback.audioId, text,
                new RetryPollCallback(callback.activity, callback.audioId, requestTime, text));
    }
}
