/*
 * Makes a DataLoader from M to D, given the LoaderRegistry.
 */
package app.media;

public interface DataLoaderFactory<M, D> {
    DataLoader<M, D> build(LoaderRegistry registry);
}
