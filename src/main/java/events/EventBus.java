package events;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import billing.BillingEvent;

/**
 * The app's event bus: screens marked RegisterEvents join subscribers, and every posted event is
 * handed to each of them on the main thread.
 */
public class EventBus {
    private static final EventBus instance = new EventBus();

    public final List<EventSubscriber> subscribers = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getInstance() {
        return instance;
    }

    public static void postEvent(int type) {
        instance.post(new BillingEvent(type));
    }

    public void post(Object event) {
        if (!(event instanceof BillingEvent)) {
            return;
        }
        BillingEvent billingEvent = (BillingEvent) event;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> post(billingEvent));
            return;
        }
        for (EventSubscriber subscriber : new ArrayList<>(subscribers)) {
            subscriber.onEvent(billingEvent);
        }
    }
}
