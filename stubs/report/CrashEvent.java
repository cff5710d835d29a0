// Stand-in for a Crashlytics report event: what happened and when.
package report;

public final class CrashEvent {
    public final String type;
    public final long timestamp;

    public CrashEvent(String type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }
}
