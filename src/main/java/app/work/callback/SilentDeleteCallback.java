package app.work.callback;

import com.soltevik.bkgc.ui.home.work.MyWorkItemController;

import app.net.callback.ApiCallback;
import app.util.ToastUtil;

/**
 * Removes the row of taskId once the task is cancelled, without a success toast. On error the
 * message is shown and the code goes to openBuyOrSubscription.
 */
public class SilentDeleteCallback extends ApiCallback
{
    public final long taskId;
    public final MyWorkItemController owner;

    public SilentDeleteCallback(MyWorkItemController owner, long taskId)
    {
        this.owner = owner;
        this.taskId = taskId;
    }

    @Override
    public void onSuccess(Object data)
    {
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
