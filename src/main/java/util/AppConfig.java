package util;

import android.content.Context;

import com.cangyu.elevenlabs.R;

/**
 * The app's Google Play settings.
 */
public final class AppConfig {

    /**
     * The Play subscription product whose base plans are the subscription list's ids.
     */
    public static String getAppGoogleConfig(Context context) {
        return context.getString(R.string.google_subscription_id);
    }
}
