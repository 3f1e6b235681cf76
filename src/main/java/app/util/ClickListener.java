/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing the clicked view and dropping the Unit
 * result.
 */
package app.util;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClickListener implements View.OnClickListener {
    private final Function1<? super View, Unit> onClick;

    public ClickListener(Function1<? super View, Unit> onClick) {
        this.onClick = onClick;
    }

    @Override
    public void onClick(View view) {
        onClick.invoke(view);
    }
}
