/*
 * Handles the reply to a cancel request on the generating screen, reaching the activity through
 * the CancelClickListener it holds. Success closes the screen and shows a toast. Failure shows the
 * server message and passes the code to the activity's error handling.
 */
package generate;

import app.net.callback.ApiCallback;
import app.util.ToastUtil;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.cangyu.elevenlabs.R;

public class CancelSaveCallback extends ApiCallback<BaseResponseBean> {
    public final CancelClickListener listener;

    public CancelSaveCallback(CancelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(String msg, int code) {
        ToastUtil.showToast(listener.activity, msg);
        // Only for code 8998 are pending handler callbacks dropped and the page reloaded, before
        // the general error handling that every failure gets.
        if (code == 8998) {
            listener.activity.handler.removeCallbacksAndMessages(null);
            listener.activity.refreshPage();
        }
        listener.activity.handleError(code, "");
    }

    @Override
    public void onSuccess(BaseResponseBean bean) {
        // The toast is shown after finish(), using the activity's context.
        listener.activity.finish();
        ToastUtil.showToast(listener.activity.getActivityContext(), listener.activity.getString(R.string.canncel_save_cache));
    }
}
