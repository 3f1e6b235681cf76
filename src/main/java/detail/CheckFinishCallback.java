/*
 * Callback for a request from the detail screen that closes the loading dialog on either outcome.
 * On failure it shows the error text. On success it reloads the data, unless the activity's static
 * checkFinished reports the screen as done.
 */
package detail;

import com.soltevik.bkgc.ui.generate.custom.CustomPhotoDetailActivity;

import dialog.DialogUtils;
import app.net.callback.ApiCallback;
import app.util.ToastUtil;

public class CheckFinishCallback extends ApiCallback {
    public final CustomPhotoDetailActivity activity;

    public CheckFinishCallback(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message, int code) {
        DialogUtils.dismissLoading();
        ToastUtil.showToast(this.activity, message);
    }

    @Override
    public void onSuccess(Object result) {
        DialogUtils.dismissLoading();
        // loadData(false) runs only when checkFinished returns false, so a finished screen is not
        // refreshed.
        if (!CustomPhotoDetailActivity.checkFinished(this.activity)) {
            this.activity.loadData(false);
        }
    }
}
