/*
 * Opens the generate screen for a work item once its IP details arrive. The task id, digital id,
 * cover URLs, voice id, text id and both texts come from the stored work item. The voice code,
 * text code and custom-text flag come from the fetched IPBean. The loading dialog is closed on
 * success and on error, and errors go to the fragment's buy-or-subscription handling.
 */
package app.work.callback;

import android.content.Context;
import android.content.Intent;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.IPBean;
import com.soltevik.bkgc.entity.response.SyntheticBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.home.work.MyWorkItemController;

import dialog.DialogUtils;
import app.net.callback.ApiCallback;

public class OpenGenerateCallback extends ApiCallback
{
    public final MyWorkItemController owner;
    public final SyntheticBean item;

    public OpenGenerateCallback(MyWorkItemController owner, SyntheticBean item)
    {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onSuccess(Object data)
    {
        // The cast is unchecked; the payload comes from the getIp request that
        // WorkItemClickListener subscribes this callback to.
        BaseResponseBean<IPBean> responseBean = (BaseResponseBean<IPBean>) data;
        DialogUtils.dismissLoading();
        if (responseBean != null && responseBean.getData() != null)
        {
            // requireActivity throws if the fragment is no longer attached, unlike the
            // null-checked getContext used in OpenCustomPhotoCallback.
            Context context = owner.fragment.requireActivity();
            long taskId = item.getId();
            long digitalId = item.getIpId();
            IPBean ipBean = responseBean.getData();
            Intent intent = new Intent(context, GenerateActivity.class);
            // The receiving screen reads extras by key, so each key here must match the one read
            // there or that value is lost.
            intent.putExtra("p_task_id", taskId);
            intent.putExtra("p_digital_id", digitalId);
            intent.putExtra("p_url_cover", item.getIpUrl());
            intent.putExtra("p_url_cover_bg", item.getIpBackgroundUrl());
            intent.putExtra("p_voice_code", ipBean.getVoiceCode());
            intent.putExtra("p_text_code", ipBean.getTextCode());
            intent.putExtra("p_audio_id", item.getVoiceId());
            intent.putExtra("p_text_id", item.getTextId());
            intent.putExtra("p_text", item.getText());
            intent.putExtra("p_custom_text", item.getCustomText());
            intent.putExtra("p_can_custom_text", ipBean.getCanCustomText());
            context.startActivity(intent);
        }
    }

    @Override
    public void onError(String message, int code)
    {
        DialogUtils.dismissLoading();
        owner.fragment.openBuyOrSubscription(code, "");
    }
}
