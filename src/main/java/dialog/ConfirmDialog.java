/*
 * Inflates the confirm layout once in the constructor, fills its four texts through setContent,
 * and routes both button taps through answer, which closes the dialog before telling the listener.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cangyu.elevenlabs.R;

import base.ResultCallback;

/**
 * A two-button question; the listener gets Boolean.TRUE on confirm and Boolean.FALSE on cancel.
 */
public class ConfirmDialog extends Dialog {
    /**
     * Assigned by the caller after construction; while it is null, either button only closes the
     * dialog.
     */
    public ResultCallback listener;

    private final TextView contentView;
    private final TextView subContentView;
    private final TextView cancelView;
    private final TextView confirmView;

    public ConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        contentView = findViewById(R.id.tv_content);
        subContentView = findViewById(R.id.tv_sub_content);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        cancelView.setOnClickListener(v -> answer(false));
        confirmView.setOnClickListener(v -> answer(true));
    }

    public void setContent(String content, String subContent, String cancelText, String confirmText) {
        contentView.setText(content);
        subContentView.setText(subContent);
        // A null or empty sub-content hides that line with GONE, so no blank row is left.
        subContentView.setVisibility(TextUtils.isEmpty(subContent) ? View.GONE : View.VISIBLE);
        cancelView.setText(cancelText);
        confirmView.setText(confirmText);
    }

    private void answer(boolean confirmed) {
        // Dismissing comes first, so the dialog is already gone when the listener runs.
        dismiss();
        if (listener != null) {
            listener.onResult(confirmed);
        }
    }
}
