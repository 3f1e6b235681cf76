package detail;

import android.content.Context;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.CustomerPhotoDetailCGBean;
import com.soltevik.bkgc.entity.response.SyntheticBean;
import com.soltevik.bkgc.ui.generate.GeneratingActivity;
import com.soltevik.bkgc.ui.generate.custom.CustomPhotoDetailActivity;

import dialog.DialogUtils;
import app.net.callback.ApiCallback;
import app.util.PrefsKt;
import app.util.ToastUtil;
import com.google.gson.Gson;

/**
 * Saves the current voice selection, then opens GeneratingActivity with the returned id and closes
 * this screen.
 */
public class SaveAudioCallback extends ApiCallback {
    public final CustomPhotoDetailActivity activity;

    public SaveAudioCallback(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override // app.net.callback.ApiCallback
    public void onSuccess(Object obj) {
        SyntheticBean syntheticBean;
        BaseResponseBean baseResponseBean = (BaseResponseBean) obj;
        DialogUtils.dismissLoading();
        syntheticBean = (SyntheticBean) baseResponseBean.getData();
        // A reply with no data or no id leaves the screen open. The loading dialog has already
        // been dismissed above.
        if (syntheticBean == null || syntheticBean.getId() == null) {
            return;
        }
        CustomPhotoDetailActivity customPhotoDetailActivity = this.activity;
        CustomerPhotoDetailCGBean customerPhotoDetailCGBean = new CustomerPhotoDetailCGBean();
        customerPhotoDetailCGBean.setAudioId(customPhotoDetailActivity.audioId);
        customerPhotoDetailCGBean.setAudioUrl(customPhotoDetailActivity.audioUrl);
        customerPhotoDetailCGBean.setVoiceName(customPhotoDetailActivity.voiceName);
        customerPhotoDetailCGBean.setVoicePlatform(customPhotoDetailActivity.voicePlatform);
        PrefsKt prefsKt = PrefsKt.instance;
        Context context = customPhotoDetailActivity.getActivityContext();
        // The selection is stored as JSON under "CustomerAudioDetailCGBeanV2" in "cx_data".
        // Without a context the write is skipped, but navigation still happens.
        if (context != null) {
            context.getSharedPreferences("cx_data", 0).edit().putString("CustomerAudioDetailCGBeanV2", new Gson().toJson(customerPhotoDetailCGBean)).apply();
        }
        GeneratingActivity.start(this.activity, syntheticBean.getId());
        this.activity.finish();
    }

    @Override // app.net.callback.ApiCallback
    public void onError(String str, int i) {
        DialogUtils.dismissLoading();
        ToastUtil.showToast(this.activity.getActivityContext(), str);
        this.activity.handleError(i, "");
    }
}
