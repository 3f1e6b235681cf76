/*
 * Binds each CreateCustomPhotoParams in items to an item_custom_photo row. Binding loads the
 * photo's url into the image, shows the delete mark when editMode is on, marks the row selected
 * when its url equals chosenUrl, and attaches a GenerateItemClickListener with the photo and its
 * position. editMode and chosenUrl are read only while binding, so rows change only when they are
 * bound again.
 */
package detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cangyu.elevenlabs.R;
import com.soltevik.bkgc.entity.request.CreateCustomPhotoParams;

import app.base.BaseViewHolder;
import customphoto.CustomPhotoParamsAdapter;
import generate.GenerateItemClickListener;
import image.ImageLoader;
import layout.ViewInflater;

/**
 * The custom figures of the custom-photo screen: the chosen one (chosenUrl) is marked, and in edit
 * mode every row shows its delete mark. A tap goes to onItemClickListener.
 */
public class PhotoAdapter extends CustomPhotoParamsAdapter {
    public boolean editMode;
    public String chosenUrl;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(ViewInflater.inflate(parent, R.layout.item_custom_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        CreateCustomPhotoParams photo = items.get(position);
        ImageLoader.load(holder.<ImageView>findView(R.id.iv_photo_item), photo.getUrl(), 0, R.mipmap.ic_ip_bg_deft);
        holder.findView(R.id.tv_delete_mark).setVisibility(editMode ? View.VISIBLE : View.GONE);
        // A photo with a null url is never selected, and a null chosenUrl selects no row.
        holder.itemView.setSelected(photo.getUrl() != null && photo.getUrl().equals(chosenUrl));
        // A new listener is made on each bind, holding the position as of that bind, so it stays
        // correct only until the list changes without a rebind.
        holder.itemView.setOnClickListener(new GenerateItemClickListener(this, photo, position));
    }
}
