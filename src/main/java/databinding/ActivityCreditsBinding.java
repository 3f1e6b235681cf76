/*
 * Inflates activity_credits and looks up its views by id once, in the constructor, so that callers
 * use the public fields instead of searching the view tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cangyu.elevenlabs.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.soltevik.bkgc.ui.wallet.RecordTabView;

/**
 * The views of activity_credits.
 */
public final class ActivityCreditsBinding {
    private final View root;
    public final TextView tvClose;
    public final TextView tvBuy;
    public final TextView tvVip;
    public final TextView tvRecord;
    public final TextView tvBack;
    public final RecordTabView recordTab;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    /**
     * findViewById returns null for an id that the layout lacks, so any of these fields can be
     * null.
     */
    private ActivityCreditsBinding(View root) {
        this.root = root;
        tvClose = root.findViewById(R.id.tv_close);
        tvBuy = root.findViewById(R.id.tv_buy);
        tvVip = root.findViewById(R.id.tv_vip);
        tvRecord = root.findViewById(R.id.tv_record);
        tvBack = root.findViewById(R.id.tv_back);
        recordTab = root.findViewById(R.id.record_tab);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    /**
     * With attach true and a non-null parent, inflate returns the parent, so getRoot would then
     * give the parent instead of the layout's own root.
     */
    public static ActivityCreditsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ActivityCreditsBinding(inflater.inflate(R.layout.activity_credits, parent, attach));
    }

    public View getRoot() {
        return root;
    }
}
