package home;

/**
 * A start-up task run by TaskManager.execute.
 */
public interface HomeFlagReader {
    void applyHomePage();
}
