package click;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one tap through per interval: taps within 500 ms of the last one are
 * dropped before onSingleClick.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500L;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
    }
}
