package stats;

/**
 * analytics.Tracker under the name the generate screen imports, with its Holder.
 */
public class Tracker extends analytics.Tracker {

    public static final class Holder {
        public static final Tracker INSTANCE = new Tracker();
    }
}
