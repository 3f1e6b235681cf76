/*
 * Stores and reads app settings in the private SharedPreferences file "cx_data", choosing the
 * typed setter or getter from the value's runtime type. Long, Integer, Boolean, Float and String
 * use the native types. Anything else is written as a Gson JSON string and read back into the
 * default value's class, so the default passed to getPref decides how a key is read and must match
 * what was written.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.soltevik.bkgc.App;

public final class PrefsKt {
    /**
     * Opened once when the class loads, through the application instance.
     */
    public static final SharedPreferences prefs =
            App.getInstance().getSharedPreferences("cx_data", Context.MODE_PRIVATE);

    public static final void putPref(String key, Object value) {
        SharedPreferences.Editor editor;
        String json;
        SharedPreferences sharedPreferences = prefs;
        if (value instanceof Long) {
            editor = sharedPreferences.edit();
            editor.putLong(key, ((Number) value).longValue());
        } else if (value instanceof Integer) {
            editor = sharedPreferences.edit();
            editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Boolean) {
            editor = sharedPreferences.edit();
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor = sharedPreferences.edit();
            editor.putFloat(key, ((Number) value).floatValue());
        } else {
            // A Double also falls through to here, so it is saved as a JSON string, not as a
            // float.
            if (value instanceof String) {
                editor = sharedPreferences.edit();
                json = (String) value;
            } else {
                // Any other type is stored as JSON
                json = GsonHolder.getGson().toJson(value);
                editor = sharedPreferences.edit();
            }
            editor.putString(key, json);
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    public static final void removePref(Context context, String key) {
        if (context == null) {
            return;
        }
        // Uses the same "cx_data" file as prefs, but opened through the given context.
        context.getSharedPreferences("cx_data", Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    public static final long getPayDiscount() {
        return ((Number) getPref("pay_discount", 0L)).longValue();
    }

    public static final void setPayDiscountShown(long id, boolean shown) {
        // With id 42 the flag is stored as the boolean "pay_discount_show_42".
        String key = "pay_discount_show_" + id;
        putPref(key, shown);
    }

    public static final <T> T getPref(String key, T defaultValue) {
        SharedPreferences sharedPreferences = prefs;
        if (defaultValue instanceof Long) {
            return (T) Long.valueOf(sharedPreferences.getLong(key, ((Number) defaultValue).longValue()));
        }
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sharedPreferences.getInt(key, ((Number) defaultValue).intValue()));
        }
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(sharedPreferences.getBoolean(key, (Boolean) defaultValue));
        }
        if (defaultValue instanceof Float) {
            return (T) Float.valueOf(sharedPreferences.getFloat(key, ((Number) defaultValue).floatValue()));
        }
        if (defaultValue instanceof String) {
            return (T) sharedPreferences.getString(key, (String) defaultValue);
        }
        // Other types are read back from JSON, falling back to the default value
        String json = sharedPreferences.getString(key, "");
        // A missing or empty entry returns the default, and so does a null default, which never
        // reaches Gson.
        if (TextUtils.isEmpty(json) || defaultValue == null) {
            return defaultValue;
        }
        // Only the default's raw class guides Gson, so the type arguments of a generic default are
        // unknown while parsing.
        Class<?> cls = defaultValue.getClass();
        T value = (T) GsonHolder.getGson().fromJson(json, cls);
        return value == null ? defaultValue : value;
    }
}
