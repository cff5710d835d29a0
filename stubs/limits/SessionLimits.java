// Stand-in for Crashlytics' session settings: how many event files a session keeps.
package limits;

public final class SessionLimits {
    public final int maxEvents;

    public SessionLimits(int maxEvents) {
        this.maxEvents = maxEvents;
    }
}
