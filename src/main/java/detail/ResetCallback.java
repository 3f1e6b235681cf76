/*
 * Callback that, on success, clears the loading flag, resets paging to index 0 and reloads through
 * the activity held by its ResetHolder. On error it only shows the message.
 */
package detail;

import app.net.callback.ApiCallback;
import app.util.ToastUtil;

public class ResetCallback extends ApiCallback {
    public final ResetHolder holder;

    public ResetCallback(ResetHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object result) {
        holder.activity.isLoading = false;
        // The index is reset before loadData, so the reload sees page 0.
        holder.activity.pageIndex = 0;
        holder.activity.loadData(false);
    }

    @Override
    public void onError(String message, int code) {
        ToastUtil.showToast(holder.activity.getActivityContext(), message);
    }
}
