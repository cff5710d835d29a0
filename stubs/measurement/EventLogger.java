package measurement;

import android.os.Bundle;

/** Stand-in for the measurement event logger. */
public interface EventLogger {
    void logEvent(String origin, String name, Bundle params, boolean sendToRemote, boolean checkRules, long timestamp);

    void setUserProperty(long timestamp, Object value, String origin, String name);

    void logTimedEvent(long timestamp, Bundle params, String origin, String name);
}
