/*
 * A vertical, centred tab built from the view_custom_tab layout; setSelected swaps the icon
 * between two drawable resource ids that the caller stores in the public fields.
 */
package com.soltevik.bkgc.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cangyu.elevenlabs.R;

/**
 * The icon and title of one bottom tab; the icon follows the selected state.
 */
public class CustomTabView extends LinearLayout {
    /**
     * Both ids are 0 until the caller sets them, so they need to be set before the first
     * setSelected call.
     */
    public int selectedIcon;
    public int normalIcon;
    public ImageView iconView;
    public TextView titleView;

    public CustomTabView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_custom_tab, this, true);
        iconView = findViewById(R.id.iv_tab_icon);
        titleView = findViewById(R.id.tv_tab_title);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // iconView is null when view_custom_tab has no iv_tab_icon; only the selected state then
        // changes.
        if (iconView != null) {
            iconView.setImageResource(selected ? selectedIcon : normalIcon);
        }
    }
}
