package app.analytics;

/**
 * analytics.Tracker under the name the purchase screens use, with their TrackerCompanion holder.
 */
public class Tracker extends analytics.Tracker {

    public static final class TrackerCompanion {
        public static final Tracker INSTANCE = new Tracker();
    }
}
