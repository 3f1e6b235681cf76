/*
 * Holds three views of layout_home_activity that the caller has already found; it neither inflates
 * nor searches, and keeps whatever it is given, including null.
 */
package databinding;

import android.widget.RelativeLayout;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * The views of layout_home_activity, looked up by HomeCustomLayout.
 */
public final class LayoutHomeActivityBinding {
    public final RelativeLayout root;
    public final RelativeLayout llRoot;
    public final ShapeableImageView sivBg;

    public LayoutHomeActivityBinding(RelativeLayout root, RelativeLayout llRoot, ShapeableImageView sivBg) {
        this.root = root;
        this.llRoot = llRoot;
        this.sivBg = sivBg;
    }
}
