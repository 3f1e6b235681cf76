/*
 * Reads and writes typed values in one private SharedPreferences file, choosing the typed getter
 * or setter from the runtime class of the default or value passed in. getPref handles Long,
 * Integer, Boolean and Float and otherwise reads a string. putPref handles the same four types,
 * stores strings as they are, and turns anything else into JSON with the shared Gson. A value
 * written as JSON comes back from getPref only as its JSON string, so callers parse it themselves.
 */
package app.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltevik.bkgc.App;

import app.util.GsonHolder;

public final class PrefsUtil {

    /**
     * Created once when the class loads, from the application instance, so App.getInstance() must
     * already return it before any member here is first used.
     */
    public static final SharedPreferences prefs = App.getInstance().getSharedPreferences("zmotion", Context.MODE_PRIVATE);

    public static final String getMatchCountry() {
        return (String) getPref("matchat_country", "US");
    }

    public static final <T> T getPref(String key, T defaultValue) {
        SharedPreferences sharedPreferences = prefs;
        // The default picks the getter: getPref("n", 0L) calls getLong, while getPref("n", 0)
        // calls getInt. A null default reads a string. A Double default fails the String cast with
        // a ClassCastException. Reading a key with a different type than it was stored under also
        // throws ClassCastException from SharedPreferences.
        return defaultValue instanceof Long ? (T) Long.valueOf(sharedPreferences.getLong(key, ((Number) defaultValue).longValue())) : defaultValue instanceof Integer ? (T) Integer.valueOf(sharedPreferences.getInt(key, ((Number) defaultValue).intValue())) : defaultValue instanceof Boolean ? (T) Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) defaultValue).booleanValue())) : defaultValue instanceof Float ? (T) Float.valueOf(sharedPreferences.getFloat(key, ((Number) defaultValue).floatValue())) : (T) sharedPreferences.getString(key, (String) defaultValue);
    }

    public static final void putPref(String key, Object value) {
        SharedPreferences sharedPreferences = prefs;
        SharedPreferences.Editor editor;
        if (value instanceof Long) {
            editor = sharedPreferences.edit();
            editor.putLong(key, ((Number) value).longValue());
        } else if (value instanceof Integer) {
            editor = sharedPreferences.edit();
            editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Boolean) {
            editor = sharedPreferences.edit();
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor = sharedPreferences.edit();
            editor.putFloat(key, ((Number) value).floatValue());
        } else {
            String json;
            if (value instanceof String) {
                editor = sharedPreferences.edit();
                json = (String) value;
            } else {
                // Other objects are stored as JSON
                json = GsonHolder.getGson().toJson(value);
                editor = sharedPreferences.edit();
            }
            editor.putString(key, json);
        }
        // apply() writes to disk in the background, but the new value is visible to getPref at
        // once.
        editor.apply();
    }
}
