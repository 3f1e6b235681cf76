/*
 * Holds four views of layout_home_coupon that the caller has already found, among them the
 * ZmotionTextView for the coupon time; it neither inflates nor searches, and keeps whatever it is
 * given.
 */
package databinding;

import android.widget.RelativeLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.soltevik.bkgc.widget.ZmotionTextView;

/**
 * The views of layout_home_coupon, looked up by HomeCouponLayout.
 */
public final class LayoutHomeCouponBinding {
    public final RelativeLayout root;
    public final RelativeLayout llRoot;
    public final ShapeableImageView sivBg;
    public final ZmotionTextView tvCouponTime;

    public LayoutHomeCouponBinding(RelativeLayout root, RelativeLayout llRoot, ShapeableImageView sivBg,
                                   ZmotionTextView tvCouponTime) {
        this.root = root;
        this.llRoot = llRoot;
        this.sivBg = sivBg;
        this.tvCouponTime = tvCouponTime;
    }
}
