package app.consent;

import androidx.fragment.app.FragmentActivity;

import com.cangyu.elevenlabs.R;

import dialog.ConfirmDialog;

/**
 * Explains that the action needs a permission that was refused, and offers the app's settings.
 */
public class ConsentDialog extends ConfirmDialog {

    public ConsentDialog(FragmentActivity activity) {
        super(activity);
        setContent(activity.getString(R.string.consent_tips), null,
                activity.getString(R.string.no), activity.getString(R.string.consent_settings));
    }
}
