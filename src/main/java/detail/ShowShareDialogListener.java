/*
 * Click handler that builds a new ShareDialog on each click, in the detail activity's context. It
 * sets a LambdaListener wrapping this handler as the dialog's listener, then shows the dialog.
 */
package detail;

import android.view.View;

import com.soltevik.bkgc.ui.generate.custom.CustomPhotoDetailActivity;

import click.OnSingleClickListener;
import dialog.ShareDialog;
import listener.LambdaListener;

public class ShowShareDialogListener extends OnSingleClickListener {
    public final CustomPhotoDetailActivity activity;

    public ShowShareDialogListener(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareDialog shareDialog = new ShareDialog(this.activity.getActivityContext());
        // The listener is set before show(), so it is in place from the dialog's first
        // interaction.
        shareDialog.listener = new LambdaListener(this);
        shareDialog.show();
    }
}
