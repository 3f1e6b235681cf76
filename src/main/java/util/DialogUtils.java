package util;

import android.content.Context;

/**
 * dialog.DialogUtils under the name and method names the billing listeners use.
 */
public class DialogUtils extends dialog.DialogUtils {

    public static void show(Context context, String message) {
        showLoading(context, message);
    }

    public static void dismiss() {
        dismissLoading();
    }
}
