package fetcher;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * Loads one piece of data and reports it to a Callback.
 */
public interface Fetcher<T> {

    void loadData(Priority priority, Callback<? super T> callback);

    void cleanup();

    void cancel();

    Class<T> getDataClass();

    DataSource getDataSource();

    interface Callback<T> {
        void onDataReady(T data);

        void onLoadFailed(Exception e);
    }
}
