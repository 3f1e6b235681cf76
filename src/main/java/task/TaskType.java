package task;

import com.soltevik.bkgc.entity.HomeActivityBean;
import com.soltevik.bkgc.entity.SubscriptionBean;
import com.soltevik.bkgc.entity.config.HotBean;
import com.soltevik.bkgc.entity.config.UpdateBean;

/**
 * The keys of the remote settings, each with the type of its items.
 */
public enum TaskType {
    HOME_HOT(HotBean.class),
    HOME_ACTIVITY(HomeActivityBean.class),
    UPDATE_AUTO(UpdateBean.class),
    SUBSCRIPTION_LIST(SubscriptionBean.class),
    GOOD_LIST(SubscriptionBean.class);

    public final Class<?> itemType;

    TaskType(Class<?> itemType) {
        this.itemType = itemType;
    }
}
