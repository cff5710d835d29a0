package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Stand-in for Crashlytics' default analytics event channel: it logs the event to Firebase Analytics. */
public class DefaultEventChannel implements EventChannel {
    private final FirebaseAnalytics analytics;

    public DefaultEventChannel(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    public void send(String origin, String name, Bundle params) {
        analytics.logEvent(name, params);
    }
}
