package generate;

import android.text.TextUtils;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.generate.GenerateTextPresenter;

import app.net.callback.ApiCallback;
import app.util.ToastUtil;
import audio.AudioPlayer;
import loader.MediaLoader;

/**
 * The audition of one text row with one voice. The answer counts only while that row is still
 * loading with that voice: an audio URL plays and marks the row as listening, no URL yet asks
 * again, an error clears the loading mark.
 */
public class VoiceSynthesizeCallback extends ApiCallback<BaseResponseBean<String>> {
    public final GenerateActivity activity;
    public final int row;
    public final long voiceId;
    public final String text;

    public VoiceSynthesizeCallback(GenerateActivity activity, int row, long voiceId, String text) {
        this.activity = activity;
        this.row = row;
        this.voiceId = voiceId;
        this.text = text;
    }

    private boolean isCurrent() {
        return !activity.isFinishing() && activity.textAdapter.playingPosition == row && activity.voiceId == voiceId;
    }

    @Override
    public void onSuccess(BaseResponseBean<String> bean) {
        if (!isCurrent()) {
            return;
        }
        String url = bean.getData();
        if (TextUtils.isEmpty(url)) {
            MediaLoader.Holder.INSTANCE.retry(() -> {
                if (isCurrent()) {
                    activity.repository.fetchAudition(voiceId, text, new VoiceSynthesizeCallback(activity, row, voiceId, text));
                }
            });
            return;
        }
        GenerateTextPresenter adapter = activity.textAdapter;
        adapter.setListeningPosition(row);
        adapter.setPlayingPosition(-1);
        AudioPlayer.Holder.INSTANCE.play(url, () -> {
            if (adapter.listeningPosition == row) {
                adapter.setListeningPosition(-1);
            }
        });
    }

    @Override
    public void onError(String msg, int code) {
        ToastUtil.showToast(activity, msg);
        if (activity.textAdapter.playingPosition == row) {
            activity.textAdapter.setPlayingPosition(-1);
        }
    }
}
