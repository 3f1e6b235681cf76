package app.work.callback;

import android.text.TextUtils;
import android.view.View;

import common.AppUtils;

import com.soltevik.bkgc.entity.response.SyntheticBean;
import com.soltevik.bkgc.ui.home.work.WorkAdapter;

/**
 * Each time the row view is attached to a window, the icon's state is set from the item's status.
 * For GENERATING or SUBMIT it shows the loading icon and starts a rotation on it; for any other
 * status it clears the animation and hides the icon. Detaching does nothing.
 */
public class LoadingAnimationListener implements View.OnAttachStateChangeListener
{
    public final WorkViewHolder holder;
    public final SyntheticBean item;

    public LoadingAnimationListener(WorkAdapter adapter, SyntheticBean item, WorkViewHolder holder)
    {
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onViewAttachedToWindow(View view)
    {
        // A null status matches neither value and so hides the icon.
        if (TextUtils.equals("GENERATING", item.getStatus()) || TextUtils.equals("SUBMIT", item.getStatus()))
        {
            holder.loadingIcon.setVisibility(View.VISIBLE);
            holder.loadingIcon.startAnimation(AppUtils.rotateAnimation(1200));
        }
        else {
            holder.loadingIcon.clearAnimation();
            holder.loadingIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view)
    {
    }
}
