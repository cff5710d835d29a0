package measurement;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the measurement service's parts that the session tracker uses. */
public class MeasurementService {
    public final Storage storage = new Storage();
    public final Log log = new Log();
    public final EventLogger events;
    private final Identity identity = new Identity();
    private boolean enabled = true;

    public MeasurementService(EventLogger events) {
        this.events = events;
    }

    public static void ensureStorage(Storage storage) {
        if (storage == null) throw new IllegalStateException("Component not created");
    }

    public static void ensureLog(Log log) {
        if (log == null) throw new IllegalStateException("Component not created");
    }

    public static void ensureEvents(EventLogger events) {
        if (events == null) throw new IllegalStateException("Component not created");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Identity identity() {
        return identity;
    }

    /** Session values kept between activities; a session goes stale after 30 idle minutes. */
    public static class Storage {
        public final AtomicBoolean sessionPending = new AtomicBoolean(false);
        public final AtomicLong lastActivity = new AtomicLong(0);
        public final AtomicLong sessionId = new AtomicLong(0);
        public final AtomicReference<String> firstReferrer = new AtomicReference<>();

        public boolean isSessionStale(long now) {
            // The 30 idle minutes are fixed in this stub. Firebase Analytics uses 30 minutes only
            // as its default and lets the app set another length through
            // setSessionTimeoutDuration.
            return now - lastActivity.get() > 30 * 60 * 1000L;
        }
    }

    public static class Log {
        public final Channel verbose = new Channel(android.util.Log.VERBOSE);
        public final Channel warning = new Channel(android.util.Log.WARN);
    }

    public static class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            android.util.Log.println(priority, "FA", message);
        }

        public void logValue(Object value, String message) {
            android.util.Log.println(priority, "FA", message + ": " + value);
        }
    }

    /** The app instance's measurement identity; reset starts it anew. */
    public static class Identity {
        public long resets;

        public void reset() {
            resets++;
        }
    }
}
