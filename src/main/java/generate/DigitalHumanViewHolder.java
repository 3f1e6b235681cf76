/*
 * Holds the two image views of a digital-human row and rounds their corners once, when the holder
 * is created.
 */
package generate;

import android.view.View;
import android.widget.ImageView;

import com.cangyu.elevenlabs.R;

import adapter.BaseViewHolder;
import display.DensityUtil;
import util.CornerUtil;

public class DigitalHumanViewHolder extends BaseViewHolder {

    public ImageView figureView;
    public ImageView coverView;

    public DigitalHumanViewHolder(View itemView) {
        super(itemView);
        figureView = findView(R.id.iv_figure);
        coverView = findView(R.id.iv_cover);
        // Radii are given in dp and converted to pixels for this context: 40 dp for the figure, 15
        // dp for the cover.
        CornerUtil.setCornerRadius(figureView, DensityUtil.dpToPx(context, 40.0F));
        CornerUtil.setCornerRadius(coverView, DensityUtil.dpToPx(context, 15.0F));
    }
}
