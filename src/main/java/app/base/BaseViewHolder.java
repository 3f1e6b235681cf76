/*
 * Row holder that keeps its item view's context for finding views and strings.
 */
package app.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public Context context;

    public BaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    /**
     * The view type comes from the caller's target type; a mismatch throws where the result is
     * assigned.
     */
    public <T extends View> T findView(int id) {
        return itemView.findViewById(id);
    }

    public String getString(int resId) {
        return context.getString(resId);
    }
}
