package app.config;

/**
 * Told when the setting it subscribed to in TaskManager is ready.
 */
public interface ConfigListener {
    void onConfigReady();
}
