/*
 * Binds TextBean rows into TextItemHolder views and keeps three independent row indexes, each -1
 * when unused. Every setter redraws the whole list, so callers that edit items directly then call
 * a setter, as GenerateActivity does. Row, listen and copy taps go to listener objects built at
 * bind time around this adapter and the row's position. An attach-state listener is swapped on
 * every bind.
 */
package com.soltevik.bkgc.ui.generate;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cangyu.elevenlabs.R;
import com.soltevik.bkgc.entity.response.TextBean;

import app.base.BaseRecyclerAdapter;
import app.work.callback.ItemActionClickListener;
import generate.GenerateItemClickListener;
import generate.TextAttachStateListener;
import generate.TextItemHolder;
import layout.ViewInflater;
import task.MainThreadTask;

/**
 * The text rows of the generate screen. A row is chosen (selectedPosition), loading its audition
 * (playingPosition, a spinning icon) or playing it (listeningPosition); a text of one's own (no
 * id) carries the custom icon.
 */
public class GenerateTextPresenter extends BaseRecyclerAdapter<TextBean> {

    /** What the rows ask of the screen. */
    public interface OnTextActionListener {
        void onTextClick(TextBean text, int position);
    }

    /**
     * GenerateActivity sets this to a GenerateTextHandler, which turns a row tap into
     * setSelectedPosition.
     */
    public OnTextActionListener actionListener;
    public Long categoryId;
    public int playingPosition = -1;
    public int listeningPosition = -1;
    public int selectedPosition = -1;

    /**
     * Each setter calls notifyDataSetChanged rather than notifying single items, because the old
     * and new marked rows can both change.
     */
    public void setPlayingPosition(int position) {
        playingPosition = position;
        notifyDataSetChanged();
    }

    public void setListeningPosition(int position) {
        listeningPosition = position;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextItemHolder(ViewInflater.inflate(parent, R.layout.item_generate_text, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TextItemHolder.
        TextItemHolder holder = (TextItemHolder) viewHolder;
        TextBean text = items.get(position);
        holder.textView.setText(text.getText());
        holder.rootLayout.setSelected(position == selectedPosition);
        // A null id is the only sign of an own text; templates from the server carry an id.
        holder.customView.setVisibility(text.getId() == null ? View.VISIBLE : View.GONE);
        boolean listening = position == listeningPosition;
        holder.listenView.setSelected(listening);
        // The listen button doubles as a stop button on the row that is playing.
        holder.listenView.setText(listening ? R.string.generate_stop : R.string.generate_listen);
        if (position == playingPosition) {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.loadingView.post(new MainThreadTask(holder));
        } else {
            // Rows that are not loading clear any running animation, because a recycled view may
            // still carry one from the row it showed before. INVISIBLE keeps the icon's space, so
            // rows do not change size when loading starts or stops.
            holder.loadingView.clearAnimation();
            holder.loadingView.setVisibility(View.INVISIBLE);
        }
        // New listeners are built on every bind because each one captures this row's position, and
        // sometimes its text and holder, which change when the view is recycled.
        holder.itemView.setOnClickListener(new GenerateItemClickListener(this, text, position));
        holder.listenView.setOnClickListener(new GenerateItemClickListener(this, position, holder));
        holder.copyView.setOnClickListener(new ItemActionClickListener(this, text, holder));
        // A recycled row drops the attach listener of its former position.
        holder.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) holder.itemView.getTag());
        // The item view's tag is reserved for this listener: the cast above reads it back, so
        // storing anything else in that tag would break the next bind.
        TextAttachStateListener attachListener = new TextAttachStateListener(this, position, holder);
        holder.itemView.setTag(attachListener);
        holder.itemView.addOnAttachStateChangeListener(attachListener);
    }
}
