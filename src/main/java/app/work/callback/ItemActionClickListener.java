/*
 * Routes a copy-icon click down one of two paths chosen by kind. For work rows, the item text goes
 * to the adapter's copy routine unless the adapter hides actions. For generated texts, the click
 * logs an analytics event, vibrates, copies the text and shows a success toast. Each path puts
 * differently typed objects into the same three fields and casts them back in onClick, so the
 * constructor that is used must match the kind.
 */
package app.work.callback;

import android.view.View;


import com.soltevik.bkgc.entity.response.SyntheticBean;
import com.soltevik.bkgc.entity.response.TextBean;
import com.soltevik.bkgc.ui.generate.GenerateTextPresenter;
import com.soltevik.bkgc.ui.home.work.WorkAdapter;
import com.cangyu.elevenlabs.R;

import analytics.Tracker;
import common.AppUtils;
import generate.TextItemHolder;
import app.util.ClipboardUtil;
import app.util.ToastUtil;

import java.util.HashMap;

/**
 * Kinds 0 to 2 copy the text of a work item, kind 3 copies a text of the generate screen.
 */
public final class ItemActionClickListener implements View.OnClickListener
{
    /**
     * Declared as Object so one listener can serve both paths; onClick casts it to WorkAdapter for
     * kinds 0 to 2 and to GenerateTextPresenter for any other kind.
     */
    public final Object target;
    public final Object data;
    public final Object extra;
    public final int kind;

    public ItemActionClickListener(GenerateTextPresenter target, TextBean data, TextItemHolder extra)
    {
        this.kind = 3;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    /**
     * The kind passed here should be 0, 1 or 2; any other value reaches the default branch, which
     * casts these fields to the generate-screen types instead.
     */
    public ItemActionClickListener(WorkAdapter target, WorkViewHolder data, SyntheticBean extra, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view)
    {
        switch (kind)
        {
            case 0:
                WorkAdapter adapter = (WorkAdapter)this.target;
                WorkViewHolder holder = (WorkViewHolder)data;
                SyntheticBean item = (SyntheticBean)extra;
                // While the adapter hides actions the click does nothing at all.
                if (!adapter.hideActions)
                {
                    adapter.copyToClipboard(holder.context, item.getText());
                }
                break;
            case 1:
                adapter = (WorkAdapter)this.target;
                holder = (WorkViewHolder)data;
                item = (SyntheticBean)extra;
                if (!adapter.hideActions)
                {
                    adapter.copyToClipboard(holder.context, item.getText());
                }
                break;
            case 2:
                adapter = (WorkAdapter)this.target;
                holder = (WorkViewHolder)data;
                item = (SyntheticBean)extra;
                if (!adapter.hideActions)
                {
                    adapter.copyToClipboard(holder.context, item.getText());
                }
                break;
            // Reached by kind 3 and by any value outside 0 to 2.
            default:
                GenerateTextPresenter presenter = (GenerateTextPresenter)this.target;
                TextBean textBean = (TextBean)data;
                TextItemHolder textHolder = (TextItemHolder)extra;
                // The event carries the presenter's category id together with the id and text of
                // the copied item.
                HashMap<String, Object> map = new HashMap<>();
                map.put("categoryId", presenter.categoryId);
                map.put("textId", textBean.getId());
                map.put("text", textBean.getText());
                Tracker.Holder.INSTANCE.logEvent("generate_text_copy_click", map);
                AppUtils.vibrate(textHolder.context, 20L);
                ClipboardUtil.copyToClipboard(textHolder.context, textBean.getText());
                ToastUtil.showSuccessToast(textHolder.context, R.string.copy_success);
        }
    }
}
