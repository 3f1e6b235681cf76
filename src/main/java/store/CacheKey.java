package store;

import task.TaskType;

/**
 * The plan lists that SubscriptionCache keeps, each read from its remote setting.
 */
public enum CacheKey {
    SUBSCRIPTION_LIST(TaskType.SUBSCRIPTION_LIST),
    GOOD_LIST(TaskType.GOOD_LIST);

    public final TaskType setting;

    CacheKey(TaskType setting) {
        this.setting = setting;
    }
}
