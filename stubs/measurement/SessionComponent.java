package measurement;

import android.os.Looper;

/** Stand-in for the measurement component that tracks sessions: its service and its thread checks. */
public class SessionComponent {
    public final MeasurementService service;
    private boolean initialized = true;

    public SessionComponent(MeasurementService service) {
        this.service = service;
    }

    public void checkThread() {
        if (Looper.myLooper() == null) throw new IllegalStateException("Called on a thread without a looper");
    }

    public void checkInitialized() {
        if (!initialized) throw new IllegalStateException("Not initialized");
    }
}
