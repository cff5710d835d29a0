package results;

import com.google.android.gms.tasks.Task;

/** Stand-in for the Crashlytics continuation that sends reports once the settings are known. */
public interface ReportContinuation {
    Task<Void> sendCrashReports(Object settings);
}
