/*
 * Turns a media-store content Uri into a local File. The loader accepts a model only when it is a
 * media-store Uri, and builds load data whose key and fetcher both wrap that Uri. The fetcher
 * queries the data column on the calling thread, then reports either a File or a
 * FileNotFoundException to the callback. The factory creates a new loader around its stored
 * context.
 */
package app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import java.io.File;
import java.io.FileNotFoundException;

import fetcher.Fetcher;
import options.LoadOptions;
import signature.SimpleKey;

public final class UriFileLoader implements DataLoader {
    public final Context context;

    public UriFileLoader(Context context) {
        this.context = context;
    }

    @Override
    public DataLoader.LoadData buildLoadData(Object model, int width, int height, LoadOptions options) {
        // The cast throws ClassCastException for a non-Uri model, so callers must pass a Uri here
        // and in handles(). Width, height and options play no part: the result depends only on the
        // Uri.
        Uri uri = (Uri) model;
        return new DataLoader.LoadData<>(new SimpleKey(uri), new MediaStoreFileFetcher(context, uri));
    }

    @Override
    public boolean handles(Object model) {
        // Glide's check is true only for a non-null Uri with the content scheme and the media
        // authority.
        return MediaStoreUtil.isMediaStoreUri((Uri) model);
    }

    public static final class Factory implements DataLoaderFactory<Uri, File> {

        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public DataLoader<Uri, File> build(LoaderRegistry registry) {
            // The registry is not consulted; each build returns a fresh loader sharing the
            // factory's context.
            return new UriFileLoader(context);
        }
    }

    public static class MediaStoreFileFetcher implements Fetcher<File> {

        /**
         * Only this one column is requested, so the cursor row holds just the stored path.
         */
        public static final String[] PROJECTION = {MediaStore.Images.Media.DATA};

        public final Context context;
        public final Uri uri;

        public MediaStoreFileFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        // Resolves the Uri to a file path through the content resolver's data column.
        @Override
        public void loadData(Priority priority, Fetcher.Callback<? super File> callback) {
            String filePath = null;
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = null;
            try {
                // With no selection or sort order, the query returns the rows behind the Uri, and
                // only the first row is read.
                cursor = cr.query(uri, PROJECTION, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the column is
                    // absent; the finally block still closes the cursor, and the exception leaves
                    // loadData without either callback being called.
                    filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // isEmpty covers both a null path (null cursor or no rows) and an empty string; either
            // case reports a FileNotFoundException that names the Uri.
            if (!TextUtils.isEmpty(filePath)) {
                callback.onDataReady(new File(filePath));
            } else {
                callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + uri));
            }
        }

        /**
         * Nothing is left to release, because the query runs inside loadData and its cursor is
         * closed before loadData returns.
         */
        @Override
        public void cleanup() {
        }

        /**
         * There is no pending work to interrupt once loadData has returned.
         */
        @Override
        public void cancel() {
        }

        @Override
        public Class<File> getDataClass() {
            return File.class;
        }

        @Override
        public DataSource getDataSource() {
            // LOCAL marks the data as read from the device rather than downloaded.
            return DataSource.LOCAL;
        }
    }
}
