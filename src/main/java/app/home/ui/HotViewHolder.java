package app.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cangyu.elevenlabs.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.base.BaseViewHolder;

/**
 * View holder for item_top_home.
 */
public class HotViewHolder extends BaseViewHolder {
    /**
     * The iv_cover view in the layout must be a ShapeableImageView, or the lookup throws
     * ClassCastException.
     */
    public ShapeableImageView coverView = findView(R.id.iv_cover);
    public ImageView tagView = findView(R.id.iv_tag);
    public TextView sizeView = findView(R.id.tv_size);
    public TextView titleView = findView(R.id.tv_title);

    public HotViewHolder(View view) {
        super(view);
    }
}
