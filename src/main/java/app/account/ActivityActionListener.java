package app.account;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import base.ResultCallback;

/**
 * A dialog answer that acts on an activity. Action 1 opens the app's system settings when the
 * answer is yes, so a refused permission can be granted there.
 */
public final class ActivityActionListener implements ResultCallback {
    public static final int OPEN_SETTINGS = 1;

    private final FragmentActivity activity;
    private final int action;

    public ActivityActionListener(FragmentActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onResult(Object result) {
        if (Boolean.TRUE.equals(result) && action == OPEN_SETTINGS) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
