/*
 * Shows a cancel-confirmation dialog when the generating screen's cancel control gets a single
 * click, with "later" and "confirm" buttons taken from string resources.
 */
package generate;

import android.view.View;

import com.soltevik.bkgc.ui.generate.GeneratingActivity;
import com.cangyu.elevenlabs.R;

import click.OnSingleClickListener;
import common.CancelConfirmListener;
import dialog.ConfirmDialog;

public class CancelClickListener extends OnSingleClickListener {
    public final GeneratingActivity activity;

    public CancelClickListener(GeneratingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        ConfirmDialog alertDialog = new ConfirmDialog(activity);
        alertDialog.setContent(activity.getString(R.string.confirm_cancel), null,
                activity.getString(R.string.later), activity.getString(R.string.confirm));
        alertDialog.show();
        // The confirm listener keeps this object, so the confirm step reaches the activity through
        // its public field.
        alertDialog.listener = new CancelConfirmListener(this);
    }
}
