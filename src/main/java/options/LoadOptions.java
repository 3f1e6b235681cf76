package options;

/**
 * The options of one load; UriFileLoader reads none.
 */
public final class LoadOptions {
}
