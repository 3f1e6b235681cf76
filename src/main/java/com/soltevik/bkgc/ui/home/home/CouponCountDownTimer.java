package com.soltevik.bkgc.ui.home.home;

import android.os.CountDownTimer;

import com.soltevik.bkgc.entity.TimeBean;

import common.AppUtils;
import kotlin.jvm.internal.Ref;

/**
 * Counts down the coupon window in one-second steps and writes the remaining time into the
 * coupon's time view.
 */
public final class CouponCountDownTimer extends CountDownTimer {

    public final HomeCouponLayout coupon;

    @Override
    public void onTick(long millisUntilFinished) {
        TimeBean time = AppUtils.toTimeBean(millisUntilFinished/1000);
        int minutes = time.component2();
        int seconds = time.component3();

        // The leading field is always the fixed text "00".
        this.coupon.getBinding().tvCouponTime.setText("00:" + AppUtils.twoDigits(minutes) + ':' + AppUtils.twoDigits(seconds));
    }

    @Override
    public void onFinish() {
        // When the window ends, startCountdown stores a new deadline, because the remaining time
        // is now zero or less, and counts it down with a new timer.
        this.coupon.setCountDownTimer(null);
        this.coupon.startCountdown();
    }

    public CouponCountDownTimer(Ref.LongRef remain, HomeCouponLayout coupon) {
        // The duration is fixed when the timer is built, from remain.element.
        super(remain.element, 1000L);
        this.coupon = coupon;
    }
}
