package com.soltevik.bkgc.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the app's display face (bold, fixed-width digits), used for the coupon countdown.
 */
public class ZmotionTextView extends AppCompatTextView {

    public ZmotionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
    }
}
