package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.cangyu.elevenlabs.R;

/**
 * The one loading dialog of the app: showLoading replaces any shown one, dismissLoading closes it.
 */
public class DialogUtils {
    private static Dialog loading;

    public static void showLoading(Context context, String message) {
        dismissLoading();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        loading = new Dialog(context);
        loading.setContentView(R.layout.dialog_loading);
        loading.setCancelable(false);
        TextView textView = loading.findViewById(R.id.tv_loading);
        textView.setText(TextUtils.isEmpty(message) ? context.getString(R.string.loading) : message);
        loading.show();
    }

    public static void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            try {
                loading.dismiss();
            } catch (IllegalArgumentException ignored) {
                // The window of a finished screen is already gone.
            }
        }
        loading = null;
    }
}
