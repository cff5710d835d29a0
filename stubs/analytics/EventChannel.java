package analytics;

/** Stand-in for Crashlytics' channel of analytics events (ViewHolderWrapper's event receiver role). */
public interface EventChannel {
}
