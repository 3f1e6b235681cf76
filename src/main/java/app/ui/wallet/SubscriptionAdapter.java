/*
 * Binds SubscriptionBean plans into plan cards for a BaseQuickAdapter list. Each bind resets the
 * card's views from the bean: selected styling, price and per-unit price text, up to three
 * description rows, a discount label with an optional one-time price count-down, and a tag image.
 * Taps are forwarded to itemClickListener with the bean and its current layout position;
 * discountReference and selectedId are set from outside and read on every bind.
 */
package app.ui.wallet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltevik.bkgc.entity.SubscriptionBean;
import com.cangyu.elevenlabs.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Objects;

import app.image.ImageUtils;
import app.util.ViewsKt;
import com.chad.library.adapter.base.BaseQuickAdapter;
import common.AppUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionAdapter extends BaseQuickAdapter<SubscriptionBean, BaseViewHolder> {
    /**
     * Receives the tapped bean and its layout position; while null, taps are ignored.
     */
    public Function2<? super SubscriptionBean, ? super Integer, Unit> itemClickListener;
    /**
     * Plan whose symbol and price fill the discount label and raise the animation's start value;
     * null hides the label.
     */
    public SubscriptionBean discountReference;
    /**
     * Id of the plan that shows the enjoy view; compared with Objects.equals on every bind.
     */
    public String selectedId = "";

    public SubscriptionAdapter() {
        // Every card uses the item_subscription_good layout.
        super(R.layout.item_subscription_good);
    }

    @Override
    public void convert(BaseViewHolder holder, SubscriptionBean subscription) {
        String priceTag;

        Intrinsics.checkNotNullParameter(subscription, "item");

        // Views are recycled, so every bind sets visibility and text afresh instead of relying on
        // earlier state.
        holder.itemView.setVisibility(View.VISIBLE);

        ConstraintLayout constraintLayout = (ConstraintLayout) holder.getView(R.id.ll_layout);
        // The card background follows the bean's select flag.
        constraintLayout.setBackgroundResource(subscription.isSelect() ? R.drawable.shape_vip_good : R.drawable.shape_4f4f4f_conver_20_7);

        String symbol = subscription.getSumbol();
        String symbolPrice = subscription.getSumbolPrice();
        holder.setText(R.id.tv_price_symbol, symbol);
        TextView priceView = (TextView) holder.getView(R.id.tv_price);
        holder.setText(R.id.tv_price, symbolPrice);
        holder.setText(R.id.tv_price_type, "/" + subscription.getType());
        try {
            boolean isPriceEmpty = symbolPrice == null || symbolPrice.length() == 0;
            if (isPriceEmpty) {
                priceTag = String.valueOf(subscription.getTag());
            } else {
                // Per-unit price is the price over getTotal(), e.g. "59.99" over 12 gives
                // 4.999..., which AppUtils.formatPrice turns into text appended to the symbol.
                float unitPrice = Float.parseFloat(symbolPrice) / subscription.getTotal().intValue();
                priceTag = holder.itemView.getContext().getString(R.string.every_price, symbol + AppUtils.formatPrice(unitPrice));
            }
            holder.setText(R.id.tv_price_tag, priceTag);
        } catch (Exception e) {
            holder.setText(R.id.tv_price_tag, String.valueOf(subscription.getTag()));
        }
        TextView enjoyView = (TextView) holder.getView(R.id.tv_price_enjoy);
        // The enjoy view appears only on the card whose id equals selectedId.
        if (Objects.equals(subscription.getId(), this.selectedId)) {
            enjoyView.setVisibility(View.VISIBLE);
        } else {
            enjoyView.setVisibility(View.GONE);
        }
        View descLayout1 = holder.getView(R.id.ll_vip_desc1);
        View descLayout2 = holder.getView(R.id.ll_vip_desc2);
        View descLayout3 = holder.getView(R.id.ll_vip_desc3);
        View descIcon1 = holder.getView(R.id.iv_vip_desc1);
        View descIcon2 = holder.getView(R.id.iv_vip_desc2);
        View descIcon3 = holder.getView(R.id.iv_vip_desc3);
        View descText1 = holder.getView(R.id.tv_vip_desc1);
        View descText2 = holder.getView(R.id.tv_vip_desc2);
        View descText3 = holder.getView(R.id.tv_vip_desc3);
        // All three rows are hidden first, so a bean with fewer entries leaves no rows from a
        // recycled view.
        descLayout1.setVisibility(View.GONE);
        descLayout2.setVisibility(View.GONE);
        descLayout3.setVisibility(View.GONE);

        if (subscription.getDesc() != null) {
            int index = 0;
            // Entries 0, 1 and 2 fill rows one to three; any further entries are skipped.
            for (Object descItem : subscription.getDesc()) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                String descriptionText = (String) descItem;
                if (index == 0) {
                    descLayout1.setVisibility(View.VISIBLE);
                    ((TextView) descText1).setText(descriptionText);
                    ((ImageView) descIcon1).setSelected(subscription.isSelect());
                } else if (index != 1) {
                    if (index == 2) {
                        descLayout3.setVisibility(View.VISIBLE);
                        ((TextView) descText3).setText(descriptionText);
                        ((ImageView) descIcon3).setSelected(subscription.isSelect());
                    }
                } else {
                    descLayout2.setVisibility(View.VISIBLE);
                    ((TextView) descText2).setText(descriptionText);
                    ((ImageView) descIcon2).setSelected(subscription.isSelect());
                }
                index = nextIndex;
            }
        }

        View itemView = holder.itemView;
        // A fresh listener is attached on each bind and captures this bind's bean.
        ViewsKt.setOnClick(itemView, new Function1() {
            @Override
            public Object invoke(Object view) {
                invoke((View) view);
                return Unit.INSTANCE;
            }

            public final void invoke(View view) {
                Intrinsics.checkNotNullParameter(view, "it");
                Function2 listener = SubscriptionAdapter.this.itemClickListener;
                if (listener != null) {

                    // Position is read at tap time, so it reflects the current layout even if
                    // items moved after binding.
                    listener.invoke(subscription, holder.getLayoutPosition());
                }
            }
        });
        TextView tagView = (TextView) holder.getView(R.id.tv_discount_tag);
        // The discount label. Position 0 or a null discountReference clears and
        // hides it. Otherwise it shows the reference symbol plus price, e.g. "$" and "9.99" give
        // "$9.99".
        if (holder.getLayoutPosition() == 0 || this.discountReference == null) {
            tagView.setText("");
            tagView.setVisibility(View.GONE);
        } else {
            Context context = holder.itemView.getContext();
            Object[] formatArgs = new Object[1];
            StringBuilder builder = new StringBuilder();
            SubscriptionBean reference = this.discountReference;
            formatArgs[0] = builder.append(reference != null ? reference.getSumbol() : null).append(reference != null ? reference.getSumbolPrice() : null).toString();
            tagView.setText(context.getString(R.string.subscription_discount, formatArgs));
            tagView.setVisibility(View.VISIBLE);
            // startAnimation is reset before animating, so the count-down runs once per bean even
            // though convert runs again on rebinds.
            if (Objects.equals(subscription.getStartAnimation(), Boolean.TRUE)) {
                subscription.setStartAnimation(false);
                float currentPrice = symbolPrice != null ? Float.parseFloat(symbolPrice) : 0.0f;
                SubscriptionBean discountBean = this.discountReference;
                String discountPrice;
                // Counts down from current + reference price to current price, e.g. 49.99 + 10.00
                // runs 59.99 → 49.99 over 600 ms. Parse failures here propagate out of convert().
                float startPrice = currentPrice + ((discountBean == null || (discountPrice = discountBean.getSumbolPrice()) == null) ? 0.0f : Float.parseFloat(discountPrice));
                float endPrice = symbolPrice != null ? Float.parseFloat(symbolPrice) : 0.0f;
                ValueAnimator animator = ValueAnimator.ofFloat(new float[]{startPrice, endPrice}).setDuration(600);
                animator.setInterpolator(new AccelerateInterpolator());
                // The animator drives the same TextView that already shows symbolPrice, ending on
                // that value.
                animator.addUpdateListener(new PriceTextUpdater(priceView, "%1$01.2f"));
                animator.start();
            }
        }
        ImageView imageView = (ImageView) holder.getView(R.id.iv_discount_tag);
        // No tag image hides the view and ends the bind; otherwise it is loaded and shown.
        if (TextUtils.isEmpty(subscription.getTagImage())) {
            imageView.setVisibility(View.GONE);
            return;
        }
        ImageUtils.loadImage(imageView, subscription.getTagImage(), 0, 0);
        imageView.setVisibility(View.VISIBLE);
    }
}
