/*
 * Binds each SubscriptionBean in the list to an item_buy_good row and reports taps back to the
 * caller. On each bind, convert sets the row's spacing from its position, styles the row from the
 * bean's isSelect flag, and fills the currency symbol and price. It then fills a per-unit price
 * line (falling back to the tag), shows up to two description rows, and attaches a click that
 * hands the bean and position to onItemClickListener. The adapter only reads the selection flag,
 * so a caller has to change the beans' flags and refresh the list to move the highlight.
 */
package app.ui.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltevik.bkgc.entity.SubscriptionBean;
import com.cangyu.elevenlabs.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import common.AppUtils;
import display.DensityUtil;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.util.ViewsKt;

public final class BuyGoodAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * Read when a row is tapped, not when it is bound, so it can be assigned after rows exist;
     * while it is null a tap reports nothing.
     */
    public Function2<? super SubscriptionBean, ? super Integer, Unit> onItemClickListener;


    public BuyGoodAdapter() {
        super(R.layout.item_buy_good);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {

        Intrinsics.checkNotNullParameter(item, "item");
        // The cast throws ClassCastException for any item that is not a SubscriptionBean, so the
        // list must hold only those beans.
        SubscriptionBean subscriptionBean = (SubscriptionBean) item;
        holder.itemView.setVisibility(View.VISIBLE);
        // The first row gets 6 dp on both sides and every other row only on the right, so three
        // rows read 6, A, 6, B, 6, C, 6: equal gaps and equal outer margins.
        if (holder.getLayoutPosition() == 0) {
            holder.itemView.setPadding(DensityUtil.dpToPx(holder.itemView.getContext(), 6), 0, DensityUtil.dpToPx(holder.itemView.getContext(), 6), 0);
        } else {
            holder.itemView.setPadding(0, 0, DensityUtil.dpToPx(holder.itemView.getContext(), 6), 0);
        }

        TextView priceTag = (TextView) holder.getView(R.id.tv_price_tag);
        priceTag.setSelected(subscriptionBean.isSelect());
        ConstraintLayout layout = (ConstraintLayout) holder.getView(R.id.ll_layout);
        layout.setBackgroundResource(subscriptionBean.isSelect() ? R.drawable.shape_vip_good : R.drawable.shape_4f4f4f_conver_20_7);
        String sumbol = subscriptionBean.getSumbol();
        String price = subscriptionBean.getSumbolPrice();

        holder.setText(R.id.tv_price_symbol, sumbol);
        holder.setText(R.id.tv_price, price);

        // Shows the price per unit when a price is set, otherwise the tag; falls back to the tag on any error
        try {
            // Example: price "30" with total 3 passes 10.0 to formatPrice and puts the symbol in
            // front, inside every_price. A non-numeric price throws NumberFormatException and
            // falls back to the tag, while a zero total does not throw in the division itself.
            String tag = !(price == null || price.length() == 0)
                    ? holder.itemView.getContext().getString(R.string.every_price, sumbol + AppUtils.formatPrice(Float.parseFloat(price) / subscriptionBean.getTotal()))
                    : String.valueOf(subscriptionBean.getTag());

            holder.setText(R.id.tv_price_tag, tag);

        } catch (Exception exception) {
            holder.setText(R.id.tv_price_tag, String.valueOf(subscriptionBean.getTag()));
        }

        View descRow1 = holder.getView(R.id.ll_vip_desc1);
        View descRow2 = holder.getView(R.id.ll_vip_desc2);
        View descMark1 = holder.getView(R.id.iv_vip_desc1);
        View descMark2 = holder.getView(R.id.iv_vip_desc2);
        View descLabel1 = holder.getView(R.id.tv_vip_desc1);
        View descLabel2 = holder.getView(R.id.tv_vip_desc2);
        // Both rows are hidden first so a recycled row never keeps its last bean's descriptions;
        // with three descriptions only the first two show, and with none both stay hidden.
        descRow1.setVisibility(View.GONE);
        descRow2.setVisibility(View.GONE);
        Iterable<?> descList = subscriptionBean.getDesc();
        if (descList != null) {
            int descIndex = 0;
            for (Object descItem : descList) {
                int nextIndex = descIndex + 1;
                if (descIndex < 0) {
                    CollectionsKt.throwIndexOverflow();

                    throw null;
                }
                String desc = (String) descItem;
                if (descIndex == 0) {
                    descRow1.setVisibility(View.VISIBLE);
                    ((TextView) descLabel1).setText(desc);
                    ((ImageView) descMark1).setSelected(subscriptionBean.isSelect());
                } else if (descIndex == 1) {
                    descRow2.setVisibility(View.VISIBLE);
                    ((TextView) descLabel2).setText(desc);
                    ((ImageView) descMark2).setSelected(subscriptionBean.isSelect());

                }
                descIndex = nextIndex;
            }
        }

        // The lambda captures this row's bean but asks the holder for its layout position only
        // when tapped, so it reports where the row sits at that moment.
        ViewsKt.setOnClick(holder.itemView, v -> {
            Intrinsics.checkNotNullParameter(v, "it");
            Function2<? super SubscriptionBean, ? super Integer, Unit> onItemClickListener = this.onItemClickListener;
            if (onItemClickListener != null) {
                onItemClickListener.invoke(subscriptionBean, holder.getLayoutPosition());
            }
            return Unit.INSTANCE;
        });

    }
}
