/*
 * Callback that closes the loading dialog on either outcome. On success it resets the detail
 * screen's page index and loading flag and reloads. On error it shows the message against the
 * application context.
 */
package detail;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.ui.generate.custom.CustomPhotoDetailActivity;

import dialog.DialogUtils;
import app.net.callback.ApiCallback;
import app.util.ToastUtil;

public class ResetStateCallback extends ApiCallback {
    public final CustomPhotoDetailActivity activity;

    public ResetStateCallback(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message, int code) {
        DialogUtils.dismissLoading();
        ToastUtil.showToast(App.instance, message);
    }

    @Override
    public void onSuccess(Object result) {
        DialogUtils.dismissLoading();
        // Both fields are reset before loadData(false) runs, so the reload reads page 0 with the
        // loading flag cleared.
        this.activity.pageIndex = 0;
        this.activity.isLoading = false;
        this.activity.loadData(false);
    }
}
