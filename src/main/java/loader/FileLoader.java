/*
 * Each load enqueues one OkHttp call, streams a successful body into a cache file named from the
 * URL, and posts the result through a main-looper handler, so the listener runs on the main thread
 * for failures and successes alike.
 */
package loader;

import android.os.Handler;
import android.os.Looper;

import com.soltevik.bkgc.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a URL into the app's cache and reports the local file on the main thread (null when
 * the download fails).
 */
public final class FileLoader {

    public static final class Holder {
        public static final FileLoader INSTANCE = new FileLoader();
    }

    /** Gets the downloaded file, or null. */
    public interface OnLoadListener {
        void onLoaded(File file);
    }

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void load(String url, OnLoadListener listener) {
        // Keeps the text after the last slash and turns every character but letters, digits,
        // underscore, dot and hyphen into an underscore: a URL ending in "a b.mp3" gives a_b.mp3.
        String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[^\\w.-]", "_");
        // The hex hash prefix keeps URLs with the same last segment apart; the same URL always
        // maps to the same file, which a new load rewrites.
        File file = new File(App.instance.getCacheDir(), Integer.toHexString(url.hashCode()) + "_" + name);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> listener.onLoaded(null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean saved = false;
                try (Response answer = response; InputStream in = answer.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    if (answer.isSuccessful()) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read reports end of stream.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        saved = true;
                    }
                } catch (IOException e) {
                    saved = false;
                }
                boolean done = saved;
                handler.post(() -> listener.onLoaded(done ? file : null));
            }
        });
    }
}
