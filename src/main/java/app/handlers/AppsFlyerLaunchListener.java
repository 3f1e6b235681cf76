/*
 * Reports the outcome of an AppsFlyer launch request to Logcat under the AppsFlyer tag, with the
 * error code and description on failure and a fixed line on success.
 */
package app.handlers;

import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import kotlin.jvm.internal.Intrinsics;

public final class AppsFlyerLaunchListener implements AppsFlyerRequestListener {
    @Override // com.appsflyer.attribution.AppsFlyerRequestListener
    public void onError(int errorCode, String errorDesc) {
        // A null description throws before anything is logged.
        Intrinsics.checkNotNullParameter(errorDesc, "errorDesc");
        Log.e("AppsFlyer", "AppsFlyer:Launch failed to be sent:\nError code: " + errorCode + "\nError description: " + errorDesc);
    }

    @Override // com.appsflyer.attribution.AppsFlyerRequestListener
    public void onSuccess() {
        Log.e("AppsFlyer", "AppsFlyer:Launch sent successfully");
    }
}
