/*
 * Looks up the cover, background, status badge, title and usage views of an item_recy_home row
 * once, at construction, for IpTypeAdapter to bind.
 */
package app.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cangyu.elevenlabs.R;

import app.base.BaseViewHolder;

public class IpTypeViewHolder extends BaseViewHolder {
    public ImageView coverBgView = findView(R.id.iv_cover_bg);
    public ImageView coverView = findView(R.id.iv_cover);
    public ImageView statusView = findView(R.id.iv_status);
    public TextView titleView = findView(R.id.tv_title);
    public TextView usedView = findView(R.id.tv_used);

    public IpTypeViewHolder(View view) {
        super(view);
    }
}
