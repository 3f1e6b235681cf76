package app.media;

/**
 * The registry that DataLoaderFactory.build receives; UriFileLoader's factory needs none of it.
 */
public final class LoaderRegistry {
}
