package click;

import android.view.View;

import events.EventBus;

/**
 * The create button of the empty works panel: posts event 6, on which HomeActivity switches to
 * the Home tab.
 */
public class CreateClickListener implements View.OnClickListener {
    public static final CreateClickListener INSTANCE = new CreateClickListener();

    @Override
    public void onClick(View v) {
        EventBus.postEvent(6);
    }
}
