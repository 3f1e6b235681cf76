/*
 * Shows a tappable activity banner whose only content is one image loaded from a HomeActivityBean.
 * The constructor inflates the layout and throws a NullPointerException naming siv_bg when that
 * view is absent; clicks go to a handler built from the context, not from the layout.
 */
package com.soltevik.bkgc.ui.home.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.soltevik.bkgc.entity.HomeActivityBean;
import com.cangyu.elevenlabs.R;
import com.google.android.material.imageview.ShapeableImageView;

import common.CommonUtils;
import databinding.LayoutHomeActivityBinding;
import app.home.ui.CustomClickHandler;
import image.ImageLoader;
import app.util.ViewsKt;

public final class HomeCustomLayout extends FrameLayout {

    public HomeActivityBean bean;

    public final LayoutHomeActivityBinding binding;

    public HomeCustomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,null);
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_home_activity,this,false);
        this.addView(itemView);

        RelativeLayout llRoot = (RelativeLayout) itemView;
        ShapeableImageView sivBg = (ShapeableImageView) CommonUtils.findChildViewById(itemView, R.id.siv_bg);
        if (sivBg == null) {
            String resourceName = itemView.getResources().getResourceName(R.id.siv_bg);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = new LayoutHomeActivityBinding(llRoot, llRoot, sivBg);

        ViewsKt.setOnClick(llRoot,new CustomClickHandler(context));

    }

    /**
     * Unlike setConfig, this also reloads the image, and it dereferences config, so a null
     * argument throws.
     */
    public final void setConfigBean(HomeActivityBean config) {
        this.bean  = config;

        ShapeableImageView img = this.binding.sivBg;

        ImageLoader.load(img,config.getImage(),0,0);
    }

    public final LayoutHomeActivityBinding getBinding() {
        return this.binding;
    }

    public final HomeActivityBean getConfig() {
        return this.bean;
    }

    /**
     * Only replaces the stored bean; the displayed image changes only through setConfigBean.
     */
    public final void setConfig(HomeActivityBean config) {
        this.bean = config;
    }
}
