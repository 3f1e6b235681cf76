/*
 * Runnable that runs one action on the generating screen. Kind 0 finishes the activity, while kind
 * 1, kind 2 and any other value reload the page through refreshPage().
 */
package generate;

import com.soltevik.bkgc.ui.generate.GeneratingActivity;

public final class GeneratingActivityTask implements Runnable {
    public final GeneratingActivity activity;
    public final int kind;

    public GeneratingActivityTask(GeneratingActivity activity, int kind) {
        this.kind = kind;
        // Every branch stores the same activity. Only the kind decides the action taken in run().
        if (kind != 1) {
            if (kind != 2) {
                this.activity = activity;
                return;
            } else {
                this.activity = activity;
                return;
            }
        }
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Reads only the two fields set at construction, so the action is fixed before the task is
        // queued.
        switch (this.kind) {
            case 0:
                this.activity.finish();
                break;
            case 1:
                this.activity.refreshPage();
                break;
            case 2:
                this.activity.refreshPage();
                break;
            default:
                this.activity.refreshPage();
                break;
        }
    }
}
