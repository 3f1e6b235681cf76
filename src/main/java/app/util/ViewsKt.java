/*
 * Attaches a function as a view's click handler by wrapping it in a ClickListener.
 */
package app.util;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewsKt {
    public static final void setOnClick(View view, Function1<? super View, Unit> onClick) {
        view.setOnClickListener(new ClickListener(onClick));
    }
}
