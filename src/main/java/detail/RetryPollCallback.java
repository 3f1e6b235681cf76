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

/**
 * Polls for a generation result. Each empty reply posts a new RetryPollRunnable on the activity's
 * handler, so polling repeats until data arrives, the id changes, or the activity finishes.
 */
public class RetryPollCallback extends ApiCallback {
    public final CustomPhotoDetailActivity activity;
    public final long requestId;
    public final long requestTime;
    public final String voiceId;

    public RetryPollCallback(CustomPhotoDetailActivity activity, long requestId, long requestTime, String voiceId) {
        this.activity = activity;
        this.requestId = requestId;
        this.requestTime = requestTime;
        this.voiceId = voiceId;
    }

    @Override // app.net.callback.ApiCallback
    public void onError(String str, int i) {
        ToastUtil.showToast(App.instance, str);
        this.activity.hasResult = false;
        this.activity.isPolling = false;
        CustomPhotoDetailActivity customPhotoDetailActivity = this.activity;
        customPhotoDetailActivity.updateGenerateState(0);
        this.activity.handleError(i, "");
    }

    @Override // app.net.callback.ApiCallback
    public void onSuccess(Object obj) {
        String data;
        BaseResponseBean baseResponseBean = (BaseResponseBean) obj;
        // Once the activity is finishing, no further retry is posted, which ends the chain.
        if (this.activity.isFinishing()) {
            return;
        }
        if (baseResponseBean == null || baseResponseBean.getData() == null) {
            data = null;
        } else {
            data = (String) baseResponseBean.getData();
        }
        // Responses that no longer match the activity's current id are ignored
        if (this.requestId != this.activity.audioId) {
            return;
        }
        // Any throw while scheduling or starting the download sets the state back to 0 and clears
        // hasResult.
        try {
            if (TextUtils.isEmpty(data)) {
                // No result yet: ask again in 5 seconds
                this.activity.handler.postDelayed(new RetryPollRunnable(this, this.requestTime, this.voiceId), 5000L);
            } else {
                this.activity.resultUrl = data;
                this.activity.isPolling = false;
                this.activity.hasResult = true;
                CustomPhotoDetailActivity customPhotoDetailActivity = this.activity;
                customPhotoDetailActivity.updateGenerateState(2);
                FileLoader.Holder.INSTANCE.load(data, new LambdaListener(this));
            }
        } catch (Throwable th) {
            this.activity.hasResult = false;
            CustomPhotoDetailActivity customPhotoDetailActivity2 = this.activity;
            customPhotoDetailActivity2.updateGenerateState(0);
        }
    }
}
