/*
 * Keeps the loading icon of a text row in step with the presenter's playing position each time the
 * row view is attached to a window. A row that scrolls back into view shows the spinner only if
 * its captured position is the one playing.
 */
package generate;

import android.view.View;

import com.soltevik.bkgc.ui.generate.GenerateTextPresenter;

import task.MainThreadTask;

public class TextAttachStateListener implements View.OnAttachStateChangeListener {
    public final GenerateTextPresenter adapter;
    public final int position;
    public final TextItemHolder holder;

    public TextAttachStateListener(GenerateTextPresenter adapter, int position, TextItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Compares the position captured when this listener was made with the presenter's current
        // playing position.
        if (adapter.playingPosition == position) {
            holder.loadingView.setVisibility(View.VISIBLE);
            // Posting to the view runs MainThreadTask on the UI thread after attachment, with the
            // holder it needs.
            holder.loadingView.post(new MainThreadTask(holder));
        } else {
            holder.loadingView.clearAnimation();
            // INVISIBLE rather than GONE keeps the icon's space in the row layout.
            holder.loadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Nothing is undone on detach; the state is worked out again on the next attach.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {

    }
}
