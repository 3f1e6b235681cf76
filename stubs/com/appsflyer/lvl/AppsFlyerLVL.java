// Stand-in for AppsFlyer's optional licence-verification module com.appsflyer.lvl.AppsFlyerLVL,
// which the AppsFlyer SDK calls and which no registry serves. Like a licence server that can't be
// reached, it always refuses.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("licence check not available"));
    }
}
