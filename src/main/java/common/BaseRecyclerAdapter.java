package common;

/**
 * app.base.BaseRecyclerAdapter under the name the works adapter imports.
 */
public abstract class BaseRecyclerAdapter<T> extends app.base.BaseRecyclerAdapter<T> {
}
