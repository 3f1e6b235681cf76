/*
 * Click handler that switches edit mode on or off. It inverts the activity flag, copies it to the
 * PhotoAdapter, redraws the list and refreshes the edit controls.
 */
package detail;

import android.view.View;

import com.soltevik.bkgc.ui.generate.custom.CustomPhotoDetailActivity;

import click.OnSingleClickListener;

public class ToggleSelectionListener extends OnSingleClickListener {
    public final CustomPhotoDetailActivity activity;

    public ToggleSelectionListener(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.isEditMode = !this.activity.isEditMode;
        PhotoAdapter adapter = this.activity.adapter;
        // The adapter copies the activity's flag instead of flipping its own, so the two stay
        // equal after each click.
        adapter.editMode = this.activity.isEditMode;
        adapter.notifyDataSetChanged();
        this.activity.updateEditViews();
    }
}
