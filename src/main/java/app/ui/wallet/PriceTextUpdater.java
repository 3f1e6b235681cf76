package app.ui.wallet;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class PriceTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        TextView textView = this.textView;
        Intrinsics.checkNotNullParameter(textView, "$textView");
        Intrinsics.checkNotNullParameter("%1$01.2f", "$format");
        Intrinsics.checkNotNullParameter(valueAnimator, "it");
        // The output always uses two decimals (9.5 shows "9.50"), whatever format string was
        // passed in. The separator follows the default locale.
        textView.setText(String.format("%1$01.2f", Arrays.copyOf(new Object[]{valueAnimator.getAnimatedValue()}, 1)));
    }

    public PriceTextUpdater(TextView textView, String format) {
        this.textView = textView;
    }
}
