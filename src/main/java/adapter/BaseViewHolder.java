package adapter;

import android.view.View;

/**
 * app.base.BaseViewHolder under the name the generate rows import.
 */
public class BaseViewHolder extends app.base.BaseViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
