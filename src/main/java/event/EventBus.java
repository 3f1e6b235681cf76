package event;

/**
 * events.EventBus under the name the wallet screens import, with their getDefault and postCode.
 */
public class EventBus extends events.EventBus {

    public static events.EventBus getDefault() {
        return getInstance();
    }

    public static void postCode(int type) {
        postEvent(type);
    }
}
