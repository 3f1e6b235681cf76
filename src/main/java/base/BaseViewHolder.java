package base;

import android.view.View;

/**
 * app.base.BaseViewHolder under the name the works list imports.
 */
public class BaseViewHolder extends app.base.BaseViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
