package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the names of the screens opened most recently, newest last.
 */
public final class SourceTracker {
    private static final int MAX_SIZE = 10;

    private final List<String> sources = new ArrayList<>();

    public static final class Holder {
        public static final SourceTracker INSTANCE = new SourceTracker();
    }

    public static SourceTracker getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void record(String screen) {
        sources.add(screen);
        if (sources.size() > MAX_SIZE) {
            sources.remove(0);
        }
    }

    /**
     * The screen before the current one, or "" when there is none.
     */
    public synchronized String getSource() {
        int size = sources.size();
        return size < 2 ? "" : sources.get(size - 2);
    }

    public synchronized List<String> getSourceList() {
        return new ArrayList<>(sources);
    }
}
