/*
 * Callback for a save request on the detail screen. On success with a task id, it stores the
 * screen's current voice choice as JSON in the "cx_data" preferences, opens GeneratingActivity for
 * that task and closes the detail screen. On error it shows the message and passes the code to the
 * activity's handleError.
 */
package detail;

import android.content.Context;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.CustomerPhotoDetailCGBean;
import com.soltevik.bkgc.entity.response.SyntheticBean;
import com.soltevik.bkgc.ui.generate.GeneratingActivity;
import com.soltevik.bkgc.ui.generate.custom.CustomPhotoDetailActivity;

import dialog.DialogUtils;
import app.net.callback.ApiCallback;
import app.util.ToastUtil;
import com.google.gson.Gson;

public class SaveAudioCallback extends ApiCallback {
    public final CustomPhotoDetailActivity activity;

    public SaveAudioCallback(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        BaseResponseBean response = (BaseResponseBean) result;
        DialogUtils.dismissLoading();
        SyntheticBean task = (SyntheticBean) response.getData();
        // A missing task or id returns after the dialog is closed, leaving the screen open with no
        // message.
        if (task == null || task.getId() == null) {
            return;
        }
        CustomPhotoDetailActivity customPhotoDetailActivity = this.activity;
        // The saved choice copies the audio id, URL, voice name and platform as they stand on the
        // activity at reply time.
        CustomerPhotoDetailCGBean voiceChoice = new CustomerPhotoDetailCGBean();
        voiceChoice.setAudioId(customPhotoDetailActivity.audioId);
        voiceChoice.setAudioUrl(customPhotoDetailActivity.audioUrl);
        voiceChoice.setVoiceName(customPhotoDetailActivity.voiceName);
        voiceChoice.setVoicePlatform(customPhotoDetailActivity.voicePlatform);
        Context context = customPhotoDetailActivity.getActivityContext();
        // The voice choice is stored only when a context is available, but the jump to the
        // generating screen happens either way.
        if (context != null) {
            context.getSharedPreferences("cx_data", Context.MODE_PRIVATE).edit().putString("CustomerAudioDetailCGBeanV2", new Gson().toJson(voiceChoice)).apply();
        }
        GeneratingActivity.start(this.activity, task.getId());
        this.activity.finish();
    }

    @Override
    public void onError(String message, int code) {
        DialogUtils.dismissLoading();
        ToastUtil.showToast(this.activity.getActivityContext(), message);
        this.activity.handleError(code, "");
    }
}
