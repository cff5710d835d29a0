package app.common;

import java.util.HashSet;
import java.util.Set;

/**
 * A one-time event posted through LiveData: each consumer, named by a string, handles it once,
 * so an observer that gets the same event again (after a configuration change) lets it pass.
 */
public class BaseBottomSheet {
    private final Set<String> handledBy = new HashSet<>();

    public final boolean isHandledBy(String consumer) {
        return handledBy.contains(consumer);
    }

    public final void markHandledBy(String consumer) {
        handledBy.add(consumer);
    }
}
