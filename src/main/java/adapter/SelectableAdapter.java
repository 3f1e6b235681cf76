package adapter;

/**
 * app.base.BaseRecyclerAdapter under the name the generate lists extend.
 */
public abstract class SelectableAdapter<T> extends app.base.BaseRecyclerAdapter<T> {
}
