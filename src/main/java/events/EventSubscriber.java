/*
 * Gets each BillingEvent that events.EventBus posts, always on the main thread.
 */
package events;

import billing.BillingEvent;

public interface EventSubscriber {
    void onEvent(BillingEvent event);
}
