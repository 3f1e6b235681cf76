/*
 * Holds one fixed integer id constant, used through its field name.
 */
package app.viewmodel;

public final class ViewModelStoreOwnerIds {
    public static final int view_tree_view_model_store_owner = 2131231480;
}
