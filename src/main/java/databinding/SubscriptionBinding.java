/*
 * Inflates the subscription layout and looks up by id, once in the constructor, its close button,
 * promo section, hour and minute texts, list, switch text and legal links.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cangyu.elevenlabs.R;

/**
 * The views of subscription (the subscription screen).
 */
public final class SubscriptionBinding {
    private final View root;
    public final ImageView ivClose;
    public final View promoLayout;
    public final TextView hour;
    public final TextView minute;
    /**
     * Typed as a RecyclerView, so empty_state_view in the layout has to be one or the lookup fails
     * with a ClassCastException.
     */
    public final RecyclerView emptyStateView;
    public final TextView tvSwitch;
    public final TextView tvTerms;
    public final TextView tvPolicy;

    private SubscriptionBinding(View root) {
        this.root = root;
        ivClose = root.findViewById(R.id.iv_close);
        promoLayout = root.findViewById(R.id.promo_layout);
        hour = root.findViewById(R.id.hour);
        minute = root.findViewById(R.id.minute);
        emptyStateView = root.findViewById(R.id.empty_state_view);
        tvSwitch = root.findViewById(R.id.tv_switch);
        tvTerms = root.findViewById(R.id.tv_terms);
        tvPolicy = root.findViewById(R.id.tv_policy);
    }

    /**
     * With attach true and a non-null parent, inflate returns the parent, and the root becomes
     * that parent.
     */
    public static SubscriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new SubscriptionBinding(inflater.inflate(R.layout.subscription, parent, attach));
    }

    public View getRoot() {
        return root;
    }
}
