package app.util;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import y8.a0_2;

/**
 * Reading turns JSON null into "". Writing keeps null as JSON null.
 */
public final class StringTypeAdapter extends a0_2 {
    @Override
    public Object a(JsonReader jsonReader) throws IOException {
        // A JSON null is read as an empty string
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return "";
        }
        return jsonReader.nextString();
    }

    @Override
    public void b(JsonWriter jsonWriter, Object obj) throws IOException {
        String str = (String) obj;
        // So a null written here comes back as "" after a round trip.
        if (str == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(str);
        }
    }
}
