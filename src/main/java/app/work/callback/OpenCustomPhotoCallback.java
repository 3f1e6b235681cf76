/*
 * Handles the reply to a task lookup for a custom-IP work item. It closes the loading dialog, then
 * opens the custom photo detail screen with the task's image URL, id, voice id, voice name and
 * text as extras. On error it closes the dialog and passes the error code to the fragment's
 * buy-or-subscription handling. Nothing opens if the response, its data or the fragment's context
 * is null.
 */
package app.work.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.SyntheticBean;
import com.soltevik.bkgc.ui.generate.custom.CustomPhotoDetailActivity;
import com.soltevik.bkgc.ui.home.work.MyWorkFragment;

import dialog.DialogUtils;
import app.net.callback.ApiCallback;

public class OpenCustomPhotoCallback extends ApiCallback
{
    public final MyWorkFragment fragment;

    public OpenCustomPhotoCallback(MyWorkFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data)
    {
        // The cast is unchecked; the payload comes from the getTask request that
        // WorkItemClickListener subscribes this callback to.
        BaseResponseBean<SyntheticBean> responseBean = (BaseResponseBean<SyntheticBean>) data;
        // The dialog is closed before the null checks, so it also goes away when there is nothing
        // to open.
        DialogUtils.dismissLoading();
        if (responseBean != null && responseBean.getData() != null)
        {
            SyntheticBean bean = responseBean.getData();
            // getContext returns null once the fragment is detached, which is why the start below
            // is guarded.
            Context context = fragment.getContext();
            Long taskId = bean.getId();
            Long voiceId = bean.getVoiceId();
            String voiceName = bean.getVoiceName();
            String text = bean.getText();
            String imageUrl = bean.getIpUrl();
            if (context != null)
            {
                Intent intent = new Intent(context, CustomPhotoDetailActivity.class);
                // a context outside an activity needs its own task
                if (!(context instanceof Activity))
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("imgUrl", imageUrl);
                intent.putExtra("tid", taskId);
                intent.putExtra("aid", voiceId);
                intent.putExtra("aname", voiceName);
                intent.putExtra("text", text);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onError(String message, int code)
    {
        DialogUtils.dismissLoading();
        fragment.openBuyOrSubscription(code, "");
    }
}
