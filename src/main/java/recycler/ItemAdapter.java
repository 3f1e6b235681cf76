package recycler;

import adapter.OnItemClickListener;

public final class ItemAdapter {

    /**
     * An item click listener for voice rows, whose method is named onVoiceClick.
     */
    public interface ResultFunction extends OnItemClickListener {
        void onVoiceClick(Object item, int position);

        @Override
        default void onItemClick(Object item, int position) {
            onVoiceClick(item, position);
        }
    }
}
