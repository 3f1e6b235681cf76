/*
 * Click handler that turns edit mode off on the detail screen. It sets the activity and adapter
 * flags to false, redraws the list and updates the edit controls.
 */
package detail;

import android.view.View;

import com.soltevik.bkgc.ui.generate.custom.CustomPhotoDetailActivity;

import click.OnSingleClickListener;

public class ClearSelectionListener extends OnSingleClickListener {
    public final CustomPhotoDetailActivity activity;

    public ClearSelectionListener(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.isEditMode = false;
        PhotoAdapter adapter = this.activity.adapter;
        adapter.editMode = false;
        // The redraw comes after both flags change, so items bind in non-edit mode.
        adapter.notifyDataSetChanged();
        this.activity.updateEditViews();
    }
}
