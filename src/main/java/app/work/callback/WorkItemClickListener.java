/*
 * Handles two kinds of click on a work row. Kind 0 picks a screen from the status: SUCCESS opens
 * the video detail, GENERATING or SUBMIT opens the progress screen. DRAFT, FAIL or CANCEL first
 * fetches data from the server, then opens the custom photo screen or the generate screen. Any
 * other kind builds a confirm dialog whose result goes to a WorkActionConsumer. The adapter's
 * listener is cast to MyWorkItemController to reach the fragment and its request service.
 */
package app.work.callback;

import android.text.TextUtils;
import android.view.View;

import com.soltevik.bkgc.entity.response.SyntheticBean;
import com.soltevik.bkgc.ui.generate.GeneratingActivity;
import com.soltevik.bkgc.ui.home.work.MyWorkFragment;
import com.soltevik.bkgc.ui.home.work.MyWorkItemController;
import com.soltevik.bkgc.ui.home.work.WorkAdapter;
import com.soltevik.bkgc.ui.video.VideoDetailActivity;
import com.cangyu.elevenlabs.R;

import app.network.SynthesisService;
import dialog.ConfirmDialog;
import dialog.DialogUtils;
import app.net.callback.ScheduleTransformer;

/**
 * Kind 0 opens a work item according to its status, any other kind asks to cancel or delete it.
 */
public final class WorkItemClickListener implements View.OnClickListener
{
    public final WorkAdapter owner;
    public final SyntheticBean item;
    public final int kind;

    public WorkItemClickListener(WorkAdapter adapter, SyntheticBean item, int kind)
    {
        this.kind = kind;
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v)
    {
        switch (kind)
        {
            case 0:
            {
                // The cast assumes the adapter's listener is a MyWorkItemController; with any
                // other listener type it throws.
                MyWorkItemController controller = (MyWorkItemController) owner.listener;
                String status = item.getStatus();
                if (TextUtils.equals("SUCCESS", status))
                {
                    VideoDetailActivity.start(controller.fragment.getContext(), item.getFinalUrl(), item.getText(), item.getIpBackgroundUrl());
                }
                else if (!TextUtils.equals("DRAFT", status) && !TextUtils.equals("FAIL", status)
                        && !TextUtils.equals("CANCEL", status))
                {
                    // A status outside all listed values, such as null or an unknown string,
                    // passes the check above but matches neither value here, so the click does
                    // nothing.
                    if (TextUtils.equals("GENERATING", status) || TextUtils.equals("SUBMIT", status))
                    {
                        GeneratingActivity.start(controller.fragment.getContext(), item.getId());
                    }
                }
                else if (item.getCustomIp())
                {
                    // For custom-IP items the whole task is fetched by id, and
                    // OpenCustomPhotoCallback builds the screen from that reply.
                    MyWorkFragment fragment = controller.fragment;
                    // The loading dialog shown here is closed by the callback on both success and
                    // error.
                    DialogUtils.showLoading(fragment.requireActivity(), fragment.getString(R.string.loading));
                    SynthesisService apiManager = fragment.disposable;
                    long taskId = item.getId();
                    OpenCustomPhotoCallback callback = new OpenCustomPhotoCallback(fragment);
                    apiManager.api.getTask(taskId).compose(new ScheduleTransformer()).subscribe(callback);
                    apiManager.add(callback);
                }
                else
                {
                    // Other items fetch their IP by ipId; OpenGenerateCallback combines that reply
                    // with this item to fill the generate screen.
                    DialogUtils.showLoading(controller.fragment.requireActivity(), controller.fragment.getString(R.string.loading));
                    SynthesisService apiManager = controller.fragment.disposable;
                    long ipId = item.getIpId();
                    OpenGenerateCallback callback = new OpenGenerateCallback(controller, item);
                    apiManager.api.getIp(ipId).compose(new ScheduleTransformer()).subscribe(callback);
                    apiManager.add(callback);
                }
                break;
            }
            default:
            {
                String status = item.getStatus();
                long taskId = item.getId();
                MyWorkItemController controller = (MyWorkItemController) owner.listener;
                ConfirmDialog dialog;
                WorkActionConsumer consumer;
                // Only GENERATING and SUBMIT count as running; every other status, null included,
                // gets the delete text and kind 1.
                if (!TextUtils.equals("GENERATING", status) && !TextUtils.equals("SUBMIT", status))
                {
                    dialog = new ConfirmDialog(controller.fragment.getContext());
                    dialog.setContent(controller.fragment.getString(R.string.task_delete), null, controller.fragment.getString(R.string.cancel), controller.fragment.getString(R.string.confirm));
                    consumer = new WorkActionConsumer(controller, taskId, 1);
                }
                else
                {
                    dialog = new ConfirmDialog(controller.fragment.getContext());
                    dialog.setContent(controller.fragment.getString(R.string.task_cancel), null, controller.fragment.getString(R.string.cancel), controller.fragment.getString(R.string.sure));
                    consumer = new WorkActionConsumer(controller, taskId, 0);
                }
                // The consumer must be set on the dialog so the confirm result reaches it.
                dialog.listener = consumer;
                dialog.show();
            }
        }
    }
}
