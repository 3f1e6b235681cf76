/*
 * Click handler for the select-video screen. Kind 0 closes the screen, and any other kind treats
 * the tap as a refresh. A refresh vibrates briefly, stamps the click time, spins the tap view and
 * bumps the click count on the activity, then loads a batch.
 */
package generate;

import android.view.View;

import com.soltevik.bkgc.ui.generate.SelectVideoActivity;

import common.AppUtils;

public final class SelectVideoClickListener implements View.OnClickListener {

    public final SelectVideoActivity activity;
    public final int kind;

    public SelectVideoClickListener(SelectVideoActivity activity, int kind) {
        this.kind = kind;
        // Both branches store the same activity; the kind only matters in onClick.
        if (kind != 1) {
            this.activity = activity;
        } else {
            this.activity = activity;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            default:
                AppUtils.vibrate(this.activity, 20L);
                // The click time and count are kept on the activity for its own use after this
                // tap.
                this.activity.clickTime = System.currentTimeMillis();
                // The rotation animation is built with argument 400 and starts before the load
                // begins.
                this.activity.tapView.startAnimation(AppUtils.rotateAnimation(400));
                this.activity.clickCount++;
                // The tap asks the service for the next batch of records.
                this.activity.loadBatch();
        }
    }

}
