/*
 * Callback for saving a result. A reply carrying a task id closes the detail screen. Any other
 * reply shows the save-failed string. Errors show the message and pass the code to handleError.
 * The loading dialog is closed on every path.
 */
package detail;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.SyntheticBean;
import com.soltevik.bkgc.ui.generate.custom.CustomPhotoDetailActivity;
import com.cangyu.elevenlabs.R;

import dialog.DialogUtils;
import app.net.callback.ApiCallback;
import app.util.ToastUtil;

public class SaveResultCallback extends ApiCallback {
    public final CustomPhotoDetailActivity activity;

    public SaveResultCallback(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message, int code) {
        DialogUtils.dismissLoading();
        ToastUtil.showToast(this.activity.getActivityContext(), message);
        this.activity.handleError(code, "");
    }

    @Override
    public void onSuccess(Object result) {
        SyntheticBean task = (SyntheticBean) ((BaseResponseBean) result).getData();
        // Only the presence of the id is checked; its value is not used here.
        if (task != null && task.getId() != null) {
            DialogUtils.dismissLoading();
            this.activity.finish();
        } else {
            DialogUtils.dismissLoading();
            ToastUtil.showToast(this.activity, this.activity.getString(R.string.save_fail));
        }
    }
}
