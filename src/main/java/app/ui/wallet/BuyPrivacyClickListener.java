package app.ui.wallet;

import android.view.View;

import androidx.appcompat.widget.e_2;

import com.soltevik.bkgc.ui.wallet.BuyActivity;
import com.soltevik.bkgc.ui.web.WebActivity;

import ya.d0_2;

/**
 * Opens the privacy page through WebActivity. Like the other Buy* listeners, it calls
 * e_2.t(activity, 40L) first.
 */
public final class BuyPrivacyClickListener extends ra.h_2 implements qa.l_2 {
    public final BuyActivity buyActivity;

    public final void invoke(View view) {
        d0_2.h(view, "it");
        e_2.t(buyActivity, 40L);
        WebActivity.openPrivacy(buyActivity);
    }

    public BuyPrivacyClickListener(BuyActivity activity) {
        super(1);
        buyActivity = activity;
    }

    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return ha.k_2.a;
    }
}
