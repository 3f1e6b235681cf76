package signature;

/**
 * A cache key made of one object.
 */
public final class SimpleKey {
    public final Object key;

    public SimpleKey(Object key) {
        this.key = key;
    }
}
