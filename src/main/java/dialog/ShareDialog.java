package dialog;

import android.app.Dialog;
import android.content.Context;

import com.cangyu.elevenlabs.R;

/**
 * A share sheet for an audition: share its audio file or its link. The listener gets the choice.
 */
public class ShareDialog extends Dialog {
    public static final int SHARE_AUDIO = 0;
    public static final int SHARE_LINK = 1;

    /** Gets SHARE_AUDIO or SHARE_LINK. */
    public interface OnShareListener {
        void onShare(int target);
    }

    public OnShareListener listener;

    public ShareDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.tv_share_audio).setOnClickListener(v -> choose(SHARE_AUDIO));
        findViewById(R.id.tv_share_link).setOnClickListener(v -> choose(SHARE_LINK));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private void choose(int target) {
        dismiss();
        if (listener != null) {
            listener.onShare(target);
        }
    }
}
