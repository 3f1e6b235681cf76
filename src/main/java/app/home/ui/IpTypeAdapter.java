/*
 * Binds IPTypeBean items into item_recy_home rows. Each row shows cover and background images, a
 * pro badge when a grade is set, the name, and a usage figure formatted into the home_used string.
 * Tapping a row hands the adapter, the item and its position to GenerateItemClickListener.
 */
package app.home.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.entity.response.IPTypeBean;
import com.cangyu.elevenlabs.R;

import java.text.DecimalFormat;

import app.base.BaseRecyclerAdapter;
import app.image.ImageLoader;
import generate.GenerateItemClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class IpTypeAdapter extends BaseRecyclerAdapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IpTypeViewHolder holder = (IpTypeViewHolder) viewHolder;
        // The cast above already fails for a wrong type, so this check only rejects a null holder.
        Intrinsics.checkNotNullParameter(holder, "holder");
        IPTypeBean ipTypeBean = (IPTypeBean) items.get(position);
        // A null item is skipped, so the row keeps the views and click listener from its previous
        // binding.
        if (ipTypeBean != null) {
            ImageLoader.load(holder.coverView, ipTypeBean.getUrl(), 0, R.mipmap.ic_ip_bg_deft);
            ImageLoader.load(holder.coverBgView, ipTypeBean.getBackgroundUrl(), 0, R.mipmap.ic_ip_bg_deft);
            // A null or empty grade clears the badge with resource 0; any other grade shows the
            // pro badge.
            if (TextUtils.isEmpty(ipTypeBean.getGrade())) {
                holder.statusView.setImageResource(0);
            } else {
                holder.statusView.setImageResource(R.mipmap.ic_state_pro);
            }
            holder.titleView.setText(ipTypeBean.getName());
            TextView textView = holder.usedView;
            Context context = holder.itemView.getContext();
            Object[] usedArgs = new Object[1];
            Float used = ipTypeBean.getUsed();
            // A null used value leaves the format argument null.
            usedArgs[0] = null;
            if (used != null) {
                float usedValue = used.floatValue();
                // Negative values show as 0. Other values use the pattern #.#, so 3.25 becomes 3.2
                // under the default half-even rounding and 4.0 becomes 4.
                if (usedValue < 0.0f) {
                    usedArgs[0] = "0";
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("#.#");
                    usedArgs[0] = decimalFormat.format(used.floatValue());
                    Intrinsics.checkNotNullExpressionValue(usedArgs[0], "decimalFormat.format(this)");
                    System.out.println(usedArgs[0]);
                }
            }
            // The Object array is passed as varargs, so home_used receives exactly one argument.
            textView.setText(context.getString(R.string.home_used, usedArgs));
            holder.itemView.setOnClickListener(new GenerateItemClickListener(this, ipTypeBean, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_home, parent, false);
        return new IpTypeViewHolder(view);
    }
}
