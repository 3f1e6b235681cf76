package data;

/**
 * Told when SubscriptionCache has loaded the list that was asked for.
 */
public interface ListReadyListener {
    void onListReady();
}
