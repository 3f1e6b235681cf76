package transport;

import com.google.android.datatransport.Priority;

/**
 * The backend, priority and extras that events are sent with.
 */
public abstract class TransportContext {

    public static Builder builder() {
        return new AutoValue_TransportContext.Builder().setPriority(Priority.DEFAULT);
    }

    public abstract static class Builder {
        public abstract Builder setBackendName(String backendName);

        public abstract Builder setPriority(Priority priority);

        public abstract TransportContext build();
    }
}
