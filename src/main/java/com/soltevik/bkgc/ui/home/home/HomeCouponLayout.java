/*
 * Shows a coupon banner with an image and a countdown label for a 30-minute discount window whose
 * deadline is kept in preferences. setConfigBean stores the config, then refresh decides
 * visibility from login and VIP state and loads the image, then startCountdown starts a
 * CouponCountDownTimer. That timer writes 00:mm:ss into tvCouponTime each second and, on finish,
 * clears countDownTimer and calls startCountdown again, which opens a fresh window. The hosting
 * fragment cancels and clears the timer when its view is destroyed.
 */
package com.soltevik.bkgc.ui.home.home;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.soltevik.bkgc.entity.HomeActivityBean;
import com.soltevik.bkgc.entity.response.VIPInfo;
import com.soltevik.bkgc.widget.ZmotionTextView;
import com.cangyu.elevenlabs.R;
import com.google.android.material.imageview.ShapeableImageView;

import account.AccountManager;
import common.CommonUtils;
import databinding.LayoutHomeCouponBinding;
import app.home.ui.CouponClickHandler;
import image.ImageLoader;
import app.util.PrefsKt;
import app.util.ViewsKt;
import kotlin.jvm.internal.Ref;

public final class HomeCouponLayout extends FrameLayout {

    public final static int DEFAULT_VALUE = 0;
    public final LayoutHomeCouponBinding binding;

    public CountDownTimer countDownTimer;
    public HomeActivityBean config;

    public HomeCouponLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,null);
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_home_coupon,this,false);
        this.addView(itemView);

        // missingId tracks the view looked up next, so the exception names the first absent one:
        // with siv_bg found but tv_coupon_time missing, the message names tv_coupon_time.
        RelativeLayout llRoot = (RelativeLayout) itemView;
        // id reported when a required child view is missing
        int missingId = R.id.siv_bg;
        ShapeableImageView sivBg = (ShapeableImageView) CommonUtils.findChildViewById(itemView, R.id.siv_bg);
        if (sivBg != null) {
            missingId = R.id.tv_coupon_time;
            ZmotionTextView tvCouponTime = (ZmotionTextView) CommonUtils.findChildViewById(itemView, R.id.tv_coupon_time);
            if (tvCouponTime != null) {
                this.binding = new LayoutHomeCouponBinding(llRoot, llRoot, sivBg, tvCouponTime);
                // The click handler receives this layout rather than the context.
                ViewsKt.setOnClick(llRoot,new CouponClickHandler(this));
                return;
            }
        }
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final LayoutHomeCouponBinding getBinding() {
        return this.binding;
    }

    public final HomeActivityBean getConfig() {
        return this.config;
    }

    public final void setConfig(HomeActivityBean config) {
        this.config  = config;
    }

    public final CountDownTimer getCountDownTimer() {
        return this.countDownTimer;
    }

    public final void setCountDownTimer(CountDownTimer countDownTimer) {
        this.countDownTimer = countDownTimer;
    }

    public final void setConfigBean(HomeActivityBean config) {
        this.config  = config;

        this.refresh();

        this.startCountdown();
    }

    public final void refresh() {
        if (AccountManager.getInstance().isLoggedIn()) {
            VIPInfo vipInfo = AccountManager.getInstance().getVipInfo();

            // Hidden only for a logged-in user whose VIP info exists and reports active VIP;
            // missing info counts as not VIP.
            if(vipInfo==null||!vipInfo.isViping()) {
                this.setVisibility(View.VISIBLE);

            }else{
                this.setVisibility(View.GONE);

            }
        }else{
            this.setVisibility(View.VISIBLE);
        }

        ShapeableImageView img = this.binding.sivBg;

        ImageLoader.load(img,config!=null?this.config.getImage():null,DEFAULT_VALUE,DEFAULT_VALUE);
    }

    public final void startCountdown() {
            this.binding.tvCouponTime.setVisibility(View.VISIBLE);

            long payDiscount = PrefsKt.getPayDiscount();
            Ref.LongRef remain = new Ref.LongRef();
            // Example: a deadline 5 minutes ahead gives remain 300000 and a 5-minute timer; a
            // deadline already passed gives zero or less and opens a new window.
            remain.element = payDiscount - System.currentTimeMillis();
            if (remain.element <= 0) {
                // 1800000 ms is 30 minutes; the new deadline is stored and its shown flag reset to
                // false.
                payDiscount = System.currentTimeMillis() + 1800000;
                PrefsKt.putPref("pay_discount",payDiscount);
                PrefsKt.setPayDiscountShown(payDiscount,false);

                remain.element = (long) 1800000;
            }

            // A running timer is kept, so a repeated call does not restart the display; onFinish
            // and the fragment clear the field first so that a new timer can be made.
            if (this.countDownTimer == null) {
                this.countDownTimer = new CouponCountDownTimer(remain, this);
                this.countDownTimer.start();
            }
    }
}
