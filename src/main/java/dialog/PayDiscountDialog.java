package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cangyu.elevenlabs.R;

import base.ResultCallback;

/**
 * The once-per-promo-window offer of a discount; the callback gets Boolean.TRUE when it is claimed
 * and Boolean.FALSE when the dialog is closed.
 */
public class PayDiscountDialog extends Dialog {
    public final TextView priceView;
    public ResultCallback callback;

    public PayDiscountDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_pay_discount);
        priceView = findViewById(R.id.tv_discount_price);
        findViewById(R.id.tv_claim).setOnClickListener(v -> answer(true));
        findViewById(R.id.iv_discount_close).setOnClickListener(v -> answer(false));
        setCancelable(false);
    }

    private void answer(boolean claimed) {
        dismiss();
        if (callback != null) {
            callback.onResult(claimed);
        }
    }
}
