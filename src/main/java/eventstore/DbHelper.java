package eventstore;

import android.database.Cursor;

import logging.Logger;

/**
 * Helpers of the event store's cursor work.
 */
public final class DbHelper {
    public static final Logger log = new Logger("proto");

    public interface DbFunction {
        Object apply(Object input);
    }

    /**
     * Applies the function to the cursor and always closes it.
     */
    public static Object mapCursor(Cursor cursor, DbFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
