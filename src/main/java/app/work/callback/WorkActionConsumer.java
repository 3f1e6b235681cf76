/*
 * Receives the result of a confirm dialog and, only when it is Boolean true, sends the matching
 * request for the stored task id. Kind 0 calls cancelTask with a callback that removes the row
 * without a toast. Any other kind calls deleteTask with a callback that also shows a success
 * toast. Each request goes through ScheduleTransformer, and its callback is then added to the
 * fragment's SynthesisService.
 */
package app.work.callback;

import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.ui.home.work.MyWorkItemController;

import app.network.SynthesisService;
import base.ResultCallback;
import app.net.callback.ScheduleTransformer;

/**
 * Runs the confirmed action of a work item dialog: kind 0 cancels a running task, any other kind deletes it.
 */
public final class WorkActionConsumer implements ResultCallback
{
    public final MyWorkItemController owner;
    /** On success the row of this task is removed, wherever the list has moved it meanwhile. */
    public final long taskId;
    /**
     * 0 selects cancel; every other value, including the 1 that WorkItemClickListener passes,
     * selects delete.
     */
    public final int kind;

    public WorkActionConsumer(MyWorkItemController owner, long taskId, int kind)
    {
        this.kind = kind;
        this.owner = owner;this.taskId = taskId;
    }

    @Override
    public final void onResult(Object result)
    {
        switch (kind)
        {
            case 0:
            {
                // A null or false result sends no request.
                Boolean confirmed = (Boolean) result;
                if (confirmed != null && confirmed)
                {
                    BaseFragment fragment = owner.fragment;
                    SynthesisService apiManager = fragment.disposable;
                    SilentDeleteCallback callback = new SilentDeleteCallback(owner, taskId);
                    apiManager.api.cancelTask(taskId).compose(new ScheduleTransformer()).subscribe(callback);
                    // The callback is added to the service after subscribing, the same order used
                    // for the open requests in WorkItemClickListener.
                    apiManager.add(callback);
                }
                break;
            }
            default:
            {
                Boolean confirmed = (Boolean) result;
                if (confirmed != null && confirmed)
                {
                    BaseFragment fragment = owner.fragment;
                    SynthesisService apiManager = fragment.disposable;
                    DeleteTaskCallback callback = new DeleteTaskCallback(owner, taskId);
                    apiManager.api.deleteTask(taskId).compose(new ScheduleTransformer()).subscribe(callback);
                    apiManager.add(callback);
                }
            }
        }
    }
}
