package measurement;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the forwarder of events logged before the app id is known: its service and scheduler. */
public class EventForwarder {
    public final MeasurementService appService;
    private final Handler scheduler = new Handler(Looper.getMainLooper());

    public EventForwarder(MeasurementService appService) {
        this.appService = appService;
    }

    public Handler scheduler() {
        return scheduler;
    }
}
