package com.soltevik.bkgc.ui.home.home;

import android.os.CountDownTimer;

import androidx.appcompat.widget.e_2;

import com.soltevik.bkgc.entity.TimeBean;

import ra.n_2;

/**
 * Counts down the coupon window in one-second steps and writes the remaining time into the
 * coupon's time view.
 */
public final class CouponCountDownTimer extends CountDownTimer {

    public final HomeCouponLayout coupon;

    @Override
    public void onTick(long millisUntilFinished) {
        TimeBean result = e_2.r(millisUntilFinished/1000);
        int minutes1 = result.component2();
        int mSecondsLeft1 = result.component3();

        // The leading field is always the fixed text "00".
        this.coupon.getBinding().tvCouponTime.setText("00:" + e_2.s(minutes1) + ':' + e_2.s(mSecondsLeft1));
    }

    @Override
    public void onFinish() {
        // When the window ends, startCountdown stores a new deadline, because the remaining time
        // is now zero or less.
        this.coupon.startCountdown();
    }

    public CouponCountDownTimer(n_2 remain, HomeCouponLayout coupon) {
        // The duration is fixed when the timer is built, from remain.element.
        super(remain.element, 1000L);
        this.coupon = coupon;
    }
}
