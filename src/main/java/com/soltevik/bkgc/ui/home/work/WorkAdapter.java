/*
 * Binds each SyntheticBean in the inherited items list to a card in the works grid: cover and
 * background images, title, creation time, and a look chosen by the bean's status. On every bind
 * it replaces the loading icon's attach listener and sets fresh click listeners, so a recycled
 * holder carries nothing over from its previous item. MyWorkFragment sets hideActions and listener
 * and fills items. copyToClipboard and removeTask are helpers for callers that work on single
 * items.
 */
package com.soltevik.bkgc.ui.home.work;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ClipboardUtil;
import app.util.ToastUtil;
import app.work.callback.ItemActionClickListener;
import app.work.callback.LoadingAnimationListener;
import app.work.callback.WorkItemClickListener;
import app.work.callback.WorkViewHolder;

import com.soltevik.bkgc.entity.response.SyntheticBean;
import com.cangyu.elevenlabs.R;

import layout.ViewInflater;

import java.text.SimpleDateFormat;
import java.util.Date;

import image.ImageLoader;

import common.BaseRecyclerAdapter;

public class WorkAdapter extends BaseRecyclerAdapter {
    /**
     * When true, the copy icon is hidden on every card; MyWorkFragment sets it for the drafts
     * list.
     */
    public Boolean hideActions = false;
    public WorkActionListener listener;

    /**
     * Created on the first bind and reused for every later one. It formats as month/day/year with
     * 24-hour time in the default locale.
     */
    public SimpleDateFormat dateFormat;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
           View itemView = ViewInflater.inflate(parent, R.layout.item_recy_works,parent,false);
        return new WorkViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WorkViewHolder workViewHolder = (WorkViewHolder) holder;
        SyntheticBean bean = (SyntheticBean) items.get(position);
        ImageLoader.load(workViewHolder.coverImage, bean.getIpUrl(), 0, R.mipmap.ic_ip_bg_deft);
        ImageLoader.load(workViewHolder.coverBgImage, bean.getIpBackgroundUrl(), 0, R.mipmap.ic_ip_bg_deft);
        workViewHolder.titleText.setText(bean.getText());
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        }
        // getCreateTime is read as milliseconds since the epoch, as the Date(long) constructor
        // expects.
        workViewHolder.dateText.setText(dateFormat.format(new Date(bean.getCreateTime())));
        // The tag holds the attach listener added by the previous bind. It is removed first so
        // that a recycled icon never collects listeners for several beans.
        if (workViewHolder.loadingIcon.getTag() instanceof View.OnAttachStateChangeListener) {
            View.OnAttachStateChangeListener previousListener = (View.OnAttachStateChangeListener) workViewHolder.loadingIcon.getTag();
            workViewHolder.loadingIcon.removeOnAttachStateChangeListener(previousListener);
        }
        LoadingAnimationListener loadingListener = new LoadingAnimationListener(this, bean, workViewHolder);
        workViewHolder.loadingIcon.addOnAttachStateChangeListener(loadingListener);
        // Stored as the tag so the next bind of this holder can find and remove it.
        workViewHolder.loadingIcon.setTag(loadingListener);
        //actions hide condition
        if (hideActions) {
            workViewHolder.copyIcon.setVisibility(View.GONE);
        } else {
            workViewHolder.copyIcon.setVisibility(View.VISIBLE);
        }
        //generate state
        if (TextUtils.equals("SUBMIT", bean.getStatus())
                || TextUtils.equals("GENERATING", bean.getStatus())) {
            workViewHolder.generatingText.setVisibility(View.VISIBLE);
            workViewHolder.generatingText.setText(workViewHolder.getString(R.string.queuing));
            workViewHolder.viewBg.setVisibility(View.VISIBLE);
            workViewHolder.moreIcon.setVisibility(View.GONE);
        } else if (TextUtils.equals("SUCCESS", bean.getStatus())) {
            workViewHolder.generatingText.setVisibility(View.GONE);
            workViewHolder.viewBg.setVisibility(View.GONE);
            workViewHolder.moreIcon.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("FAIL", bean.getStatus())) {
            workViewHolder.generatingText.setVisibility(View.GONE);
            workViewHolder.viewBg.setVisibility(View.GONE);
            workViewHolder.moreIcon.setVisibility(View.VISIBLE);
            // Replaces the bean's title, set above, with the fail text.
            workViewHolder.titleText.setText(workViewHolder.getString(R.string.fail));
        } else if (TextUtils.equals("DRAFT", bean.getStatus())) {
            workViewHolder.generatingText.setVisibility(View.GONE);
            workViewHolder.viewBg.setVisibility(View.GONE);
            workViewHolder.moreIcon.setVisibility(View.VISIBLE);
        } else {
            workViewHolder.generatingText.setVisibility(View.GONE);
            workViewHolder.viewBg.setVisibility(View.GONE);
            workViewHolder.moreIcon.setVisibility(View.VISIBLE);
            workViewHolder.titleText.setText(workViewHolder.getString(R.string.cancel));
        }
        // New listeners on each bind tie every click to the bean now at this position, replacing
        // the listeners of the holder's earlier item.
        workViewHolder.itemView.setOnClickListener(new WorkItemClickListener(this, bean, 0));
        workViewHolder.moreIcon.setOnClickListener(new WorkItemClickListener(this, bean, 1));
        workViewHolder.copyIcon.setOnClickListener(new ItemActionClickListener(this, workViewHolder, bean, 0));
        workViewHolder.titleText.setOnClickListener(new ItemActionClickListener(this, workViewHolder, bean, 1));
        workViewHolder.dateText.setOnClickListener(new ItemActionClickListener(this, workViewHolder, bean, 2));
    }



    public final void copyToClipboard(Context context, String content) {
        // Null or empty content returns early, so no copy and no success toast happen.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ClipboardUtil.copyToClipboard(context, content);
        ToastUtil.showSuccessToast(context, R.string.copy_success);
    }

    /** Removes the work of this task wherever it stands now, so a list that changed meanwhile loses only it. */
    public final void removeTask(long taskId) {
        // Walking from the end keeps indexes valid after a removal. For ids [5, 5, 7] and taskId
        // 5, index 2 stays while indexes 1 and 0 go, leaving [7]. Every match is removed, and no
        // notify is sent here, so the caller must update the view.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (Long.valueOf(taskId).equals(((SyntheticBean) items.get(i)).getId())) {
                items.remove(i);
            }
        }
    }

    public interface WorkActionListener {

    }
}
