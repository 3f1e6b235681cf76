/*
 * Shows short, centered toasts with custom views, either the inflated success layout or a styled
 * TextView, all through the one shared Toast.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cangyu.elevenlabs.R;

public class ToastUtil {
    /**
     * One Toast shared by every call, created with the application context of the first non-null
     * context, so it holds no screen. Later calls only swap its view, so a new toast replaces the
     * one showing.
     */
    public static Toast toast;

    public static void showSuccessToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        context = context.getApplicationContext();
        if (toast == null) {
            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // A resId of 0 gives empty text instead of a resource lookup.
        String text = resId == 0 ? "" : context.getString(resId);
        // A fresh view is inflated with no parent on every call and then swapped into the shared
        // toast.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast_success, null, false);
        ((TextView) view.findViewById(R.id.tv_text)).setText(text);
        toast.setView(view);
        toast.show();
    }

    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        context = context.getApplicationContext();
        if (toast == null) {
            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // Built anew on each call; setTextSize without a unit treats 14 as scaled pixels.
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setBackgroundResource(R.drawable.bg_toast);
        textView.setTextSize(14.0f);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        toast.setView(textView);
        toast.show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // Resolves the string and reuses the text version. An unknown resId makes getString throw
        // Resources.NotFoundException, and unlike showSuccessToast, a resId of 0 gets no special
        // case.
        showToast(context, context.getResources().getString(resId));
    }
}
