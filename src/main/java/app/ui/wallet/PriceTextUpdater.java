/*
 * Animator listener that writes each animated float into a TextView with two decimals, e.g.
 * 54.3271 becomes 54.33.
 */
package app.ui.wallet;

import android.animation.ValueAnimator;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class PriceTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Intrinsics.checkNotNullParameter(textView, "$textView");
        Intrinsics.checkNotNullParameter(valueAnimator, "it");
        // String.format uses the default locale, so the decimal separator follows the device; the
        // animated value must be a Float or Double.
        textView.setText(String.format("%1$01.2f", valueAnimator.getAnimatedValue()));
    }

    public PriceTextUpdater(TextView textView, String format) {
        this.textView = textView;
    }
}
