/*
 * Binds WalletDetailBean records into item_credits rows for BaseQuickAdapter. Codes 1000 to 1005
 * add a leading plus sign to the amount. Codes 2000, 2001 and 2002, a null code and any unlisted
 * code show the amount as it is. The time uses a fixed month-first pattern with a 24-hour clock,
 * in the device's default locale and time zone.
 */
package app.ui.wallet;

import android.view.View;

import com.soltevik.bkgc.entity.response.WalletDetailBean;
import com.cangyu.elevenlabs.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

// Shows one credits record: title by reason code, amount and creation time.
public final class WalletDetailAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public WalletDetailAdapter() {
        super(R.layout.item_credits);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Any item that is not a WalletDetailBean throws ClassCastException here.
        WalletDetailBean walletDetailBean = (WalletDetailBean) item;
        // Rows are recycled, so visibility is set again on every bind.
        holder.itemView.setVisibility(View.VISIBLE);
        Integer reason = walletDetailBean.getReason();
        // A null reason skips every branch and ends in the unlisted-code case.
        if (reason != null && reason.intValue() == 1000) {
            String vipDesc = walletDetailBean.getVipDesc();
            boolean descEmpty = true;
            // A null or empty vipDesc falls back to the reason_1000 string; otherwise the bean's
            // own text is the title.
            if (vipDesc != null && vipDesc.length() != 0)
                descEmpty = false;

            holder.setText(R.id.tv_wallet_title,
                    descEmpty ? holder.itemView.getContext().getString(R.string.reason_1000) : vipDesc);

            // Example: an amount of 50 is shown as +50.
            holder.setText(R.id.tv_wallet_num, "+" + walletDetailBean.getAmount());
        } else if (reason != null && reason.intValue() == 1001) {
            holder.setText(R.id.tv_wallet_title, holder.itemView.getContext().getString(R.string.reason_1001));
            holder.setText(R.id.tv_wallet_num, "+" + walletDetailBean.getAmount());
        } else if (reason != null && reason.intValue() == 1002) {
            holder.setText(R.id.tv_wallet_title, holder.itemView.getContext().getString(R.string.reason_1002));
            holder.setText(R.id.tv_wallet_num, "+" + walletDetailBean.getAmount());
        } else if (reason != null && reason.intValue() == 1003) {
            holder.setText(R.id.tv_wallet_title, holder.itemView.getContext().getString(R.string.reason_1003));
            holder.setText(R.id.tv_wallet_num, "+" + walletDetailBean.getAmount());
        } else if (reason != null && reason.intValue() == 1004) {
            holder.setText(R.id.tv_wallet_title, holder.itemView.getContext().getString(R.string.reason_1004));
            holder.setText(R.id.tv_wallet_num, "+" + walletDetailBean.getAmount());
        } else if (reason != null && reason.intValue() == 1005) {
            holder.setText(R.id.tv_wallet_title, holder.itemView.getContext().getString(R.string.reason_1005));
            holder.setText(R.id.tv_wallet_num, "+" + walletDetailBean.getAmount());
        } else if ((reason != null && reason.intValue() == 2000) || (reason != null && reason.intValue() == 2002)) {
            holder.setText(R.id.tv_wallet_title, holder.itemView.getContext().getString(R.string.reason_2000));
            // No sign is added on these codes, so any minus sign has to come from the amount
            // itself.
            holder.setText(R.id.tv_wallet_num, String.valueOf(walletDetailBean.getAmount()));
        } else if (reason != null && reason.intValue() == 2001) {
            holder.setText(R.id.tv_wallet_title, holder.itemView.getContext().getString(R.string.reason_2001));
            holder.setText(R.id.tv_wallet_num, String.valueOf(walletDetailBean.getAmount()));
        } else {
            // An unlisted reason has no title; a recycled row must not keep the last record's.
            holder.setText(R.id.tv_wallet_title, "");
            holder.setText(R.id.tv_wallet_num, String.valueOf(walletDetailBean.getAmount()));
        }

        Long createTime = walletDetailBean.getCreateTime();
        // A missing createTime becomes 0, which formats as the Unix epoch in the device time zone
        // rather than leaving the field blank.
        long timeStamp = createTime != null ? createTime.longValue() : 0L;
        // Date takes milliseconds since the epoch, so createTime must be in milliseconds; HH gives
        // a 24-hour clock.
        String createTimeText = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(timeStamp));

        holder.setText(R.id.tv_wallet_time, createTimeText);
    }
}
