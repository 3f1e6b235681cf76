/*
 * Loads the bundled settings JSON once per process into a static object, then turns each key's
 * value into a cached list of that key's item class, kept per TaskType on each instance. subscribe
 * and execute post their work to a main-thread handler, so a subscribed key is parsed on the main
 * thread before its listener is told the key is ready. cancelAll drops every post of this instance
 * that has not run yet. load is synchronized on the class.
 */
package task;

import android.os.Handler;
import android.os.Looper;

import com.cangyu.elevenlabs.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltevik.bkgc.App;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.config.ConfigListener;
import app.util.GsonHolder;
import home.HomeFlagReader;

/**
 * Reads the remote settings, which ship with the app as res/raw/remote_config.json, keeps each
 * key's parsed list and tells subscribers, on the main thread, when their key is ready.
 */
public class TaskManager {
    /**
     * Shared by all instances. It is null until the first load, then holds the parsed file, or an
     * empty object if reading failed. It is never reloaded.
     */
    private static JsonObject settings;

    /**
     * Filled by getList. A key that has been parsed once, even to an empty list, is returned from
     * here on later calls.
     */
    private final Map<TaskType, List<Object>> lists = new EnumMap<>(TaskType.class);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void subscribe(TaskType type, ConfigListener listener) {
        // Posting instead of running at once calls the listener on the main thread after the
        // current message, and leaves cancelAll able to drop it.
        handler.post(() -> {
            // The result is discarded; the call only fills the cache so the listener's own getList
            // is a map hit.
            getList(type);
            listener.onConfigReady();
        });
    }

    /**
     * The items of one key: a list for an array, one item for an object, empty when unset.
     */
    public <T> List<T> getList(TaskType type) {
        List<Object> list = lists.get(type);
        if (list == null) {
            list = new ArrayList<>();
            // The enum constant's name is the JSON member name, so UPDATE_AUTO reads the member
            // "UPDATE_AUTO".
            JsonElement value = load().get(type.name());
            if (value != null && value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) {
                    // Each array element is parsed on its own into the key's item class, so an
                    // array of two objects gives a two-item list.
                    list.add(GsonHolder.getGson().fromJson(item, type.itemType));
                }
            } else if (value != null && value.isJsonObject()) {
                list.add(GsonHolder.getGson().fromJson(value, type.itemType));
            }
            // An empty list is stored as well, so a missing key or a primitive value is not parsed
            // again.
            lists.put(type, list);
        }
        // Unchecked cast: the caller's T must match the key's itemType, or a ClassCastException
        // comes when an item is read.
        return (List<T>) list;
    }

    public void execute(HomeFlagReader task) {
        handler.post(task::applyHomePage);
    }

    public void cancelAll() {
        // A null token removes every callback and message of this handler, including subscribe and
        // execute work that is posted but not yet run.
        handler.removeCallbacksAndMessages(null);
    }

    private static synchronized JsonObject load() {
        if (settings == null) {
            try (Reader reader = new InputStreamReader(
                    App.instance.getResources().openRawResource(R.raw.remote_config), StandardCharsets.UTF_8)) {
                settings = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (java.io.IOException e) {
                // After a read error every key yields an empty list, and this empty object is kept
                // for the rest of the process.
                settings = new JsonObject();
            }
        }
        return settings;
    }
}
