/*
 * Click handler that flips the activity's favorite flag and clears its loading flag. It then
 * mirrors the new flag in the favorite view's selected state.
 */
package detail;

import android.view.View;

import com.soltevik.bkgc.ui.generate.custom.CustomPhotoDetailActivity;

import click.OnSingleClickListener;

public class FavoriteClickListener extends OnSingleClickListener {
    public final CustomPhotoDetailActivity activity;

    public FavoriteClickListener(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.isFavorite = !this.activity.isFavorite;
        this.activity.isLoading = false;
        // The view follows the flag after the flip, so two clicks return it to its first look.
        this.activity.favoriteView.setSelected(this.activity.isFavorite);
    }
}
