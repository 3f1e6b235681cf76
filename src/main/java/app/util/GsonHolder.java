package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson of the app; JSON null strings are read as "".
 */
public class GsonHolder {
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(String.class, new StringTypeAdapter())
            .create();

    public static Gson getGson() {
        return gson;
    }
}
