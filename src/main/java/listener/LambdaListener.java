package listener;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.cangyu.elevenlabs.R;
import com.soltevik.bkgc.App;
import com.soltevik.bkgc.ui.generate.custom.CustomPhotoDetailActivity;

import java.io.File;

import app.util.ToastUtil;
import audio.AudioPlayer;
import common.AppUtils;
import detail.RetryPollCallback;
import detail.ShowShareDialogListener;
import dialog.ShareDialog;
import loader.FileLoader;

/**
 * The custom-photo screen's listener of a fetched audition and of a share choice; the constructor
 * fixes the kind. Kind 0 (RetryPollCallback): keeps the downloaded audition and plays it, or on a
 * failed download toasts and resets the state. Kind 1 (ShowShareDialogListener): shares the
 * audition's file or link with the system share chooser.
 */
public final class LambdaListener implements FileLoader.OnLoadListener, ShareDialog.OnShareListener {
    public final int kind;
    public final CustomPhotoDetailActivity activity;
    public final long audioId;

    public LambdaListener(RetryPollCallback callback) {
        this.kind = 0;
        this.activity = callback.activity;
        this.audioId = callback.audioId;
    }

    public LambdaListener(ShowShareDialogListener listener) {
        this.kind = 1;
        this.activity = listener.activity;
        this.audioId = 0L;
    }

    @Override
    public void onLoaded(File file) {
        // Like the poll: nothing for a closing screen or a voice chosen since.
        if (kind != 0 || activity.isFinishing() || audioId != activity.audioId) {
            return;
        }
        if (file == null) {
            ToastUtil.showToast(App.instance, activity.getString(R.string.photo_audition_fail));
            activity.hasResult = false;
            activity.updateGenerateState(0);
            return;
        }
        activity.resultFile = file;
        AudioPlayer.Holder.INSTANCE.play(file.getPath(), () -> { });
    }

    @Override
    public void onShare(int target) {
        if (kind != 1 || activity.resultUrl == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        if (target == ShareDialog.SHARE_AUDIO && activity.resultFile != null) {
            Uri uri = FileProvider.getUriForFile(activity, AppUtils.getFileProviderAuthority(activity), activity.resultFile);
            send.setType("audio/*");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, activity.resultUrl);
        }
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.photo_share)));
    }
}
