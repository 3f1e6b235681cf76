package app.home.ui;

import com.soltevik.bkgc.entity.config.HotBean;

import java.util.Comparator;

/**
 * Used by TaskCallback.onConfigReady to sort hot items in place by getSort().
 */
public final class HotBeanSortComparator<T> implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return Integer.compare(((HotBean) o1).getSort(), ((HotBean) o2).getSort());
    }
}
