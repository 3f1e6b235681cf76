/*
 * Click handler that leaves edit mode on the detail screen. It clears the flag on the activity and
 * its PhotoAdapter, redraws the list, then refreshes the edit controls.
 */
package detail;

import android.view.View;

import com.soltevik.bkgc.ui.generate.custom.CustomPhotoDetailActivity;

import click.OnSingleClickListener;

public class CancelSelectionListener extends OnSingleClickListener {
    public final CustomPhotoDetailActivity activity;

    public CancelSelectionListener(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.isEditMode = false;
        PhotoAdapter adapter = this.activity.adapter;
        adapter.editMode = false;
        // Both flags are false before the redraw, so every rebound item sees the new mode.
        adapter.notifyDataSetChanged();
        this.activity.updateEditViews();
    }
}
