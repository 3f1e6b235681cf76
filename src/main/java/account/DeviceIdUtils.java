package account;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import app.util.PrefsKt;

/**
 * A device id for devices without ANDROID_ID: a random UUID made once and kept in prefs.
 */
public final class DeviceIdUtils {
    private static final String KEY = "device_id";

    public static String generateId(Context context) {
        String id = PrefsKt.getPref(KEY, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PrefsKt.putPref(KEY, id);
        }
        return id;
    }
}
