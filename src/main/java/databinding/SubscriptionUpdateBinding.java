/*
 * Inflates subscription_update and looks up by id, in the constructor, its close button, plan
 * list, subscribe button and legal links. SubscriptionUpdateActivity inflates it unattached and
 * makes its root the content view.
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
 * The views of subscription_update (the plan change screen).
 */
public final class SubscriptionUpdateBinding {
    private final View root;
    public final ImageView ivClose;
    public final RecyclerView recyclerView;
    public final TextView tvSubscribe;
    public final TextView tvTerms;
    public final TextView tvPolicy;

    /**
     * findViewById gives null for an id the layout lacks, which leaves that field null.
     */
    private SubscriptionUpdateBinding(View root) {
        this.root = root;
        ivClose = root.findViewById(R.id.iv_close);
        recyclerView = root.findViewById(R.id.recycler_view);
        tvSubscribe = root.findViewById(R.id.tv_subscribe);
        tvTerms = root.findViewById(R.id.tv_terms);
        tvPolicy = root.findViewById(R.id.tv_policy);
    }

    /**
     * With attach true, the root stored here would be the parent rather than the layout itself.
     */
    public static SubscriptionUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new SubscriptionUpdateBinding(inflater.inflate(R.layout.subscription_update, parent, attach));
    }

    public View getRoot() {
        return root;
    }
}
