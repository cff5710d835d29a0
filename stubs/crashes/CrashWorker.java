package crashes;

/** Stand-in for the Crashlytics worker that owns the crash controller. */
public class CrashWorker {
    public final CrashController controller;

    public CrashWorker(CrashController controller) {
        this.controller = controller;
    }
}
