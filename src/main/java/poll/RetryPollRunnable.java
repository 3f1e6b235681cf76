package poll;

import detail.RetryPollCallback;

/**
 * One more ask for an audition that is not made yet: the same voice (the callback's requestId) and
 * text (the callback's voiceId string carries the text the audition was asked with), answered by a
 * new RetryPollCallback that keeps the 5 s poll going.
 */
public class RetryPollRunnable implements Runnable {
    public final RetryPollCallback callback;
    public final long requestTime;
    public final String voiceId;

    public RetryPollRunnable(RetryPollCallback callback, long requestTime, String voiceId) {
        this.callback = callback;
        this.requestTime = requestTime;
        this.voiceId = voiceId;
    }

    @Override
    public void run() {
        if (callback.activity.isFinishing()) {
            return;
        }
        callback.activity.repository.fetchAudition(callback.requestId, voiceId,
                new RetryPollCallback(callback.activity, callback.requestId, requestTime, voiceId));
    }
}
