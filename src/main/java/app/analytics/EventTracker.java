package app.analytics;

/**
 * analytics.Tracker under the name the home banners use, with their Holder.
 */
public class EventTracker extends analytics.Tracker {

    public static final class Holder {
        public static final EventTracker INSTANCE = new EventTracker();
    }
}
