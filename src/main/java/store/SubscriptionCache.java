package store;

import com.soltevik.bkgc.entity.SubscriptionBean;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import data.ListReadyListener;
import task.TaskManager;

/**
 * A screen's plan lists: empty (null) until load() has read the setting through TaskManager, then
 * the same list each time, so selections and prices set on its beans stay.
 */
public final class SubscriptionCache {
    private final TaskManager taskManager = new TaskManager();
    private final Map<CacheKey, ArrayList<SubscriptionBean>> lists = new EnumMap<>(CacheKey.class);

    public List<SubscriptionBean> get(CacheKey key) {
        return lists.get(key);
    }

    /**
     * Reads the list when its setting is ready and then tells the listener, on the main thread.
     */
    public void load(CacheKey key, ListReadyListener listener) {
        taskManager.subscribe(key.setting, () -> {
            List<SubscriptionBean> list = taskManager.getList(key.setting);
            lists.put(key, new ArrayList<>(list));
            listener.onListReady();
        });
    }
}
