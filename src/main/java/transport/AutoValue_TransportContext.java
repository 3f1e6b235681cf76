/*
 * An immutable TransportContext made through its nested Builder. The setters reject a null backend
 * name or priority. build requires a backend name, while extras may stay null.
 */
package transport;

import com.google.android.datatransport.Priority;

public final class AutoValue_TransportContext extends TransportContext {
    private final String backendName;
    /**
     * Kept as the array reference the builder held; no copy is made here.
     */
    private final byte[] extras;
    private final Priority priority;

    private AutoValue_TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static final class Builder extends TransportContext.Builder {
        /**
         * Public and with no setter method, so it stays null unless it is assigned directly before
         * build.
         */
        public byte[] extras;
        private String backendName;
        private Priority priority;

        @Override
        public TransportContext.Builder setBackendName(String backendName) {
            if (backendName == null) {
                throw new NullPointerException("Null backendName");
            }
            this.backendName = backendName;
            return this;
        }

        @Override
        public TransportContext.Builder setPriority(Priority priority) {
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            this.priority = priority;
            return this;
        }

        @Override
        public TransportContext build() {
            // Only backendName is checked here, because a builder from TransportContext.builder()
            // already has priority DEFAULT.
            if (backendName == null) {
                throw new IllegalStateException("Missing required properties: backendName");
            }
            return new AutoValue_TransportContext(backendName, extras, priority);
        }
    }
}
