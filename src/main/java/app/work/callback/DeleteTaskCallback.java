package app.work.callback;

import com.soltevik.bkgc.ui.home.work.MyWorkItemController;
import com.cangyu.elevenlabs.R;

import app.net.callback.ApiCallback;
import app.util.ToastUtil;

/**
 * Removes the row of taskId once the task is deleted, showing a success toast first. On error the
 * message is shown and the code goes to openBuyOrSubscription.
 */
public class DeleteTaskCallback extends ApiCallback
{
    public final long taskId;
    public final MyWorkItemController owner;

    public DeleteTaskCallback(MyWorkItemController owner, long taskId)
    {
        this.owner = owner;
        this.taskId = taskId;
    }

    @Override
    public void onSuccess(Object data)
    {
        ToastUtil.showSuccessToast(owner.fragment.getContext(), R.string.success);
        owner.fragment.adapter.removeTask(taskId);
        owner.fragment.adapter.notifyDataSetChanged();
        owner.fragment.updateErrorView(false);
    }

    @Override
    public void onError(String message, int code)
    {
        ToastUtil.showToast(owner.fragment.getContext(), message);
        owner.fragment.openBuyOrSubscription(code, "");
    }
}
