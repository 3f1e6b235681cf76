package app.util;

import android.view.View;

import qa.l_2;
import ha.k_2;

public final class ViewsKt {
    public static final void setOnClick(View view, l_2<? super View, k_2> onClick) {
        // Replaces any click listener already set on the view.
        view.setOnClickListener(new ClickListener(onClick));
    }
}
