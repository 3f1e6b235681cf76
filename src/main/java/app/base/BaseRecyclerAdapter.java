/*
 * Subclasses supply row creation and binding over the public items list.
 */
package app.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.OnItemClickListener;

/**
 * A list adapter over items, with one item click listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<T> items = new ArrayList<>();
    public OnItemClickListener onItemClickListener;

    public void appendData(List<T> data) {
        if (data != null) {
            items.addAll(data);
        }
        // Refreshes the whole list even when data is null or empty.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // items is public and may be set to null; that counts as an empty list.
        return items == null ? 0 : items.size();
    }
}
