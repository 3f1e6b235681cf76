package app.media;

import fetcher.Fetcher;
import options.LoadOptions;
import signature.SimpleKey;

/**
 * Turns a model (such as a Uri) into the key and fetcher of its data.
 */
public interface DataLoader<M, D> {

    LoadData<D> buildLoadData(M model, int width, int height, LoadOptions options);

    boolean handles(M model);

    class LoadData<D> {
        public final SimpleKey key;
        public final Fetcher<D> fetcher;

        public LoadData(SimpleKey key, Fetcher<D> fetcher) {
            this.key = key;
            this.fetcher = fetcher;
        }
    }
}
