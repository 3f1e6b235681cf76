package logging;

/**
 * The encoding tag of stored events.
 */
public final class Logger {
    public final String name;

    public Logger(String name) {
        this.name = name;
    }
}
