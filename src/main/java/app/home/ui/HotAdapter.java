/*
 * Binds HotBean items into item_top_home rows. Each row gets cover and tag images, a view count
 * and a formatted title. A click listener receives the adapter, the item and its position.
 */
package app.home.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.entity.config.HotBean;
import com.cangyu.elevenlabs.R;

import app.base.BaseRecyclerAdapter;
import app.image.ImageLoader;
import app.layout.LayoutHelper;
import generate.GenerateItemClickListener;

/**
 * Adapter for the home hot list. Items are set directly by TaskCallback.onConfigReady.
 */
public class HotAdapter extends BaseRecyclerAdapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HotViewHolder hotViewHolder = (HotViewHolder) viewHolder;
        // items must hold HotBean objects, already sorted by getSort before assignment.
        HotBean hotBean = (HotBean) items.get(position);
        ImageLoader.load(hotViewHolder.coverView, hotBean.getImage(), 0, R.mipmap.ic_ip_bg_deft);
        ImageLoader.load(hotViewHolder.tagView, hotBean.getTopImage(), 0, 0);
        // getViews is concatenated as is, so a value of 120 shows as 120 views.
        hotViewHolder.sizeView.setText(hotBean.getViews() + " views");
        // The title is the single format argument of the home_hot_desc string resource.
        hotViewHolder.titleView.setText(hotViewHolder.context.getString(R.string.home_hot_desc, hotBean.getTitle()));
        hotViewHolder.itemView.setOnClickListener(new GenerateItemClickListener(this, hotBean, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new HotViewHolder(LayoutHelper.inflate(viewGroup, R.layout.item_top_home, viewGroup, false));
    }
}
