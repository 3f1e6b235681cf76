package app.event;

/**
 * events.EventBus under the name the purchase observers import.
 */
public class EventBus extends events.EventBus {
}
