package recycler;

import adapter.OnItemClickListener;

public final class ItemAdapter {

    /**
     * An item click listener that names its method applyHomeRow.
     */
    public interface ResultFunction extends OnItemClickListener {
        void applyHomeRow(Object item, int position);

        @Override
        default void onItemClick(Object item, int position) {
            applyHomeRow(item, position);
        }
    }
}
