/*
 * Feeds screen names into a SourceTracker from the lifecycle callbacks; only creation is used, and
 * the other callbacks are empty because the interface requires them.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Records each started screen's simple name in the SourceTracker.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private final SourceTracker sourceTracker;

    public ActivityTracker(SourceTracker sourceTracker) {
        this.sourceTracker = sourceTracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Recorded on create, so a screen recreated, as after rotation, is recorded again; with
        // Home then Buy created, getSource later gives "HomeActivity".
        sourceTracker.record(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
