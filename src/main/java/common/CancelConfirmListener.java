/*
 * Handles the answer to the cancel question on the generating screen. A Boolean true calls
 * cancelTask on the repository api with the screen's taskId. The result goes to a
 * CancelSaveCallback built from the same CancelClickListener, and that callback is handed to the
 * repository.
 */
package common;

import com.soltevik.bkgc.ui.generate.GeneratingActivity;

import app.net.callback.ScheduleTransformer;
import base.ResultCallback;
import generate.CancelClickListener;
import generate.CancelSaveCallback;

/**
 * The answer of the cancel question on the generating screen: on confirm it cancels the task.
 */
public class CancelConfirmListener implements ResultCallback {
    public final CancelClickListener listener;

    public CancelConfirmListener(CancelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        // False, null or any value that is not a Boolean leaves the task untouched.
        if (!Boolean.TRUE.equals(result)) {
            return;
        }
        GeneratingActivity activity = listener.activity;
        CancelSaveCallback callback = new CancelSaveCallback(listener);
        activity.repository.api.cancelTask(activity.taskId).compose(new ScheduleTransformer()).subscribe(callback);
        activity.repository.add(callback);
    }
}
