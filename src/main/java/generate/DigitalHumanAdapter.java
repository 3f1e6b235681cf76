/*
 * Binds digital-human records into a selectable RecyclerView list, each row pairing one shared
 * background image with the record's own cover. Tapping a cover goes through
 * GenerateItemClickListener, which hands the record and its position to the adapter's
 * onItemClickListener.
 */
package generate;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean;
import com.cangyu.elevenlabs.R;

import adapter.SelectableAdapter;
import common.ViewInflater;
import loader.ImageLoader;

public class DigitalHumanAdapter extends SelectableAdapter<DigitalHumanImageListBean.PageDataBean.RecordsBean> {

    /**
     * Single background URL shown in the figure image of every row.
     */
    public final String bgUrl;

    public DigitalHumanAdapter(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_recy_video_music, parent, false);
        return new DigitalHumanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DigitalHumanViewHolder holder = (DigitalHumanViewHolder) viewHolder;
        DigitalHumanImageListBean.PageDataBean.RecordsBean record = items.get(position);
        // Both images fall back to the same default mipmap. The cover comes from the record's
        // platform cover URL.
        ImageLoader.load(holder.figureView, bgUrl, 0, R.mipmap.ic_ip_bg_deft);
        ImageLoader.load(holder.coverView, record.getPlatformCoverUrl(), 0, R.mipmap.ic_ip_bg_deft);
        // A new listener is made on every bind and captures this binding's record and position.
        holder.coverView.setOnClickListener(new GenerateItemClickListener(this, record, position));
    }
}
