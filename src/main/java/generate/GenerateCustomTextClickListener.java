/*
 * Opens the custom-text screen from the generate screen on a single click, after logging an
 * analytics event and giving a short vibration. The screen's category id travels to the new
 * activity as an Intent extra.
 */
package generate;

import android.content.Intent;
import android.view.View;

import com.soltevik.bkgc.ui.diytxt.CustomTxtActivity;
import com.soltevik.bkgc.ui.generate.GenerateActivity;

import click.OnSingleClickListener;
import common.AppUtils;
import stats.Tracker;

import java.util.Collections;

public class GenerateCustomTextClickListener extends OnSingleClickListener {
    public final GenerateActivity activity;

    public GenerateCustomTextClickListener(GenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        // The event map carries the activity's current category id under "categoryId".
        Tracker.Holder.INSTANCE.logEvent("generate_custom_text_click", Collections.singletonMap("categoryId", activity.categoryId));
        AppUtils.vibrate(activity, 20L);
        Long categoryId = activity.categoryId;
        if (activity != null) {
            Intent intent = new Intent(activity, CustomTxtActivity.class);
            // The id read above goes in under the key "p_digital_id".
            intent.putExtra("p_digital_id", categoryId);
            activity.startActivity(intent);
        }
    }
}
