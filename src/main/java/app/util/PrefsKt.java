package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.soltevik.bkgc.App;

public final class PrefsKt {
    /**
     * Loaded once when the class initialises, so App.getInstance() must already return the
     * application by the first use of this class.
     */
    public static final SharedPreferences prefs =
            App.getInstance().getSharedPreferences("cx_data", Context.MODE_PRIVATE);

    public static final PrefsKt instance = null;

    /**
     * The runtime type of obj picks the storage type. A value written as Integer must be read back
     * with an Integer default, because a mismatched SharedPreferences getter throws
     * ClassCastException.
     */
    public static final void putPref(String str, Object obj) {
        SharedPreferences.Editor editorEdit;
        String json;
        SharedPreferences sharedPreferences = prefs;
        if (obj instanceof Long) {
            editorEdit = sharedPreferences.edit();
            editorEdit.putLong(str, ((Number) obj).longValue());
        } else if (obj instanceof Integer) {
            editorEdit = sharedPreferences.edit();
            editorEdit.putInt(str, ((Number) obj).intValue());
        } else if (obj instanceof Boolean) {
            editorEdit = sharedPreferences.edit();
            editorEdit.putBoolean(str, ((Boolean) obj).booleanValue());
        } else if (obj instanceof Float) {
            editorEdit = sharedPreferences.edit();
            editorEdit.putFloat(str, ((Number) obj).floatValue());
        } else {
            // Strings are stored as they are. Every other type goes through GsonHolder as JSON.
            if (obj instanceof String) {
                editorEdit = sharedPreferences.edit();
                json = (String) obj;
            } else {
                // Any other type is stored as JSON
                json = GsonHolder.getInstance().toJson(obj);
                editorEdit = sharedPreferences.edit();
            }
            editorEdit.putString(str, json);
        }
        // apply() updates memory at once but writes to disk in the background, so a crash right
        // after may lose the value.
        editorEdit.apply();
    }

    public static final void removePref(Context context, String str) {
        if (context == null) {
            return;
        }
        // This looks up the file by name, so it must stay "cx_data" to match prefs. A null context
        // does nothing.
        context.getSharedPreferences("cx_data", Context.MODE_PRIVATE).edit().remove(str).apply();
    }

    public static final long getPayDiscount() {
        // The 0L default selects getLong, so this key must always be written as a Long.
        return ((Number) getPref("pay_discount", 0L)).longValue();
    }

    public static final void setPayDiscountShown(long id, boolean shown) {
        String str = "pay_discount_show_" + id;
        putPref(str, shown);
    }

    /**
     * The runtime type of defaultValue selects the getter. It must match the type putPref stored
     * under this key.
     */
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
        String string = sharedPreferences.getString(key, "");
        // A missing or empty entry returns the default. A null default also returns as is, because
        // it gives no class to decode into.
        if (TextUtils.isEmpty(string) || defaultValue == null) {
            return defaultValue;
        }
        Class<?> cls = defaultValue.getClass();
        T t = (T) GsonHolder.getInstance().fromJson(string, cls);
        // A decode that yields null falls back to the default.
        return t == null ? defaultValue : t;
    }
}
