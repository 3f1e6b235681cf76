/*
 * Copies text to the system clipboard as an unlabeled plain-text clip. A null context or text does
 * nothing, and any failure is swallowed, so callers get no sign of success.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {
    public static void copyToClipboard(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        try {
            ClipboardManager clipboardManager =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, text);
            clipboardManager.setPrimaryClip(clipData);
        } catch (Throwable ignored) {
        }
    }
}
