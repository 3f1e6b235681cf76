/*
 * Binds each VoiceBean to an item_voice row with its avatar and name. A row is marked selected
 * when its position equals selectedPosition. Each row gets a GenerateItemClickListener built from
 * this adapter, the voice and the position. The owning fragment sets selectedPosition and
 * refreshes the whole list.
 */
package com.soltevik.bkgc.ui.selectaudio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cangyu.elevenlabs.R;
import com.soltevik.bkgc.entity.response.VoiceBean;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import generate.GenerateItemClickListener;
import image.ImageLoader;
import layout.ViewInflater;

/**
 * The voices to choose from: avatar and name, the chosen one marked (selectedPosition).
 */
public class SelectAudioAdapter extends BaseRecyclerAdapter<VoiceBean> {
    /**
     * -1 is no valid position, so no row is marked.
     */
    public int selectedPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(ViewInflater.inflate(parent, R.layout.item_voice, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        VoiceBean voice = items.get(position);
        ImageLoader.load(holder.<ImageView>findView(R.id.iv_avatar), voice.getAvatar(), 0, R.mipmap.ic_ip_bg_deft);
        holder.<TextView>findView(R.id.tv_name).setText(voice.getName());
        // Set on every bind, true or false, so a recycled view never keeps another row's mark.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(clickListener(voice, position));
    }

    /** The row's click, handed to onItemClickListener. */
    protected View.OnClickListener clickListener(VoiceBean voice, int position) {
        // The position is the one at bind time; the list is rebound as a whole after each change
        // of selection.
        return new GenerateItemClickListener(this, voice, position);
    }
}
