package receivers;

import android.os.Bundle;

/** Stand-in for Crashlytics' receiver of analytics events. */
public interface BundleReceiver {
    void deliver(Bundle bundle);
}
