package com.soltevik.bkgc.ui.wallet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The credits screen's record tab: the panel that holds the credit records, hidden until shown.
 */
public class RecordTabView extends LinearLayout {
    public RecordTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
