/*
 * Holds the views of one work row, looked up once when the holder is created. They are kept in
 * public fields that the adapter and the listeners in this package read directly, such as
 * loadingIcon for the generating spinner. The context the copy actions use comes from
 * BaseViewHolder.
 */
package app.work.callback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cangyu.elevenlabs.R;
import com.google.android.material.imageview.ShapeableImageView;

import base.BaseViewHolder;

public class WorkViewHolder extends BaseViewHolder
{
    public ShapeableImageView coverImage;
    public ShapeableImageView coverBgImage;
    public ImageView moreIcon;
    public TextView titleText;
    public ImageView copyIcon;
    public TextView dateText;
    public ImageView loadingIcon;
    public TextView generatingText;
    public View viewBg;
    
    public WorkViewHolder(View itemView)
    {
        super(itemView);

        // findViewById returns null for any id missing from the row layout, and that null shows up
        // only when code later uses the field.
        coverImage = itemView.findViewById(R.id.iv_cover);
        coverBgImage = itemView.findViewById(R.id.iv_cover_bg);
        moreIcon = itemView.findViewById(R.id.iv_more);
        titleText = itemView.findViewById(R.id.tv_title);
        copyIcon = itemView.findViewById(R.id.iv_copy);
        dateText = itemView.findViewById(R.id.tv_date);
        loadingIcon = itemView.findViewById(R.id.iv_generating_loading);
        generatingText = itemView.findViewById(R.id.tv_generating);
        viewBg = itemView.findViewById(R.id.view_bg);
    }
}
