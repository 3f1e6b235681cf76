/*
 * Click handler that forwards a click on its view to the held detail activity's goBack(), keeping
 * no state of its own.
 */
package detail;

import android.view.View;

import com.soltevik.bkgc.ui.generate.custom.CustomPhotoDetailActivity;

import click.OnSingleClickListener;

public class BackClickListener extends OnSingleClickListener {
    public final CustomPhotoDetailActivity activity;

    public BackClickListener(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.goBack();
    }
}
