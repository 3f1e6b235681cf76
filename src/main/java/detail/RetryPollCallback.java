/*
 * Polls for the result of a generation request tied to one audio id. Each reply either schedules
 * another request after five seconds, or, once a non-empty string arrives, stores it as the result
 * URL, sets generate state 2 and hands the URL to FileLoader. The request time and text are kept
 * so RetryPollRunnable can repeat the same request with this callback. Errors and caught
 * exceptions drop the result and set the generate state back to 0.
 */
package detail;

import android.text.TextUtils;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.ui.generate.custom.CustomPhotoDetailActivity;

import listener.LambdaListener;
import loader.FileLoader;
import app.net.callback.ApiCallback;
import poll.RetryPollRunnable;
import app.util.ToastUtil;

public class RetryPollCallback extends ApiCallback {
    public final CustomPhotoDetailActivity activity;
    /**
     * Id captured when polling began, compared with the activity's current id to discard stale
     * replies.
     */
    public final long audioId;
    public final long requestTime;
    public final String text;

    public RetryPollCallback(CustomPhotoDetailActivity activity, long audioId, long requestTime, String text) {
        this.activity = activity;
        this.audioId = audioId;
        this.requestTime = requestTime;
        this.text = text;
    }

    @Override
    public void onError(String message, int code) {
        ToastUtil.showToast(App.instance, message);
        this.activity.hasResult = false;
        this.activity.isPolling = false;
        this.activity.updateGenerateState(0);
        this.activity.handleError(code, "");
    }

    @Override
    public void onSuccess(Object result) {
        String data;
        BaseResponseBean response = (BaseResponseBean) result;
        // A closing activity gets no state changes and no further polls.
        if (this.activity.isFinishing()) {
            return;
        }
        // A null response or null data counts as empty and leads to another poll in five seconds.
        if (response == null || response.getData() == null) {
            data = null;
        } else {
            data = (String) response.getData();
        }
        // Responses that no longer match the activity's current id are ignored
        if (this.audioId != this.activity.audioId) {
            return;
        }
        try {
            if (TextUtils.isEmpty(data)) {
                // No result yet: ask again in 5 seconds
                this.activity.handler.postDelayed(new RetryPollRunnable(this, this.requestTime, this.text), 5000L);
            } else {
                this.activity.resultUrl = data;
                this.activity.isPolling = false;
                this.activity.hasResult = true;
                this.activity.updateGenerateState(2);
                FileLoader.Holder.INSTANCE.load(data, new LambdaListener(this));
            }
        } catch (Throwable e) {
            // A failure while scheduling or starting the load leaves the screen without a result
            // at state 0.
            this.activity.hasResult = false;
            this.activity.updateGenerateState(0);
        }
    }
}
