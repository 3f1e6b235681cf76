/*
 * Receives a clicked row's item and its position in the list.
 */
package adapter;

public interface OnItemClickListener {
    void onItemClick(Object item, int position);
}
