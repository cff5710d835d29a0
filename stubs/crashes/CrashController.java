/*
 * Neither report call sends anything: sendReports completes at once, and submit runs a no-op.
 */
package crashes;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

/** Stand-in for the Crashlytics controller: its report manager and dispatcher, and the report send. */
public class CrashController {
    public final ReportManager reportManager = new ReportManager();
    public final Dispatcher dispatcher;

    public CrashController(Executor executor) {
        dispatcher = new Dispatcher(executor);
    }

    public static Task<Void> sendReports(CrashController controller) {
        return Tasks.forResult(null);
    }

    public static class Dispatcher {
        public final Executor executor;

        public Dispatcher(Executor executor) {
            this.executor = executor;
        }
    }

    public static class ReportManager {
        public Task<Void> submit(Executor executor, Object dataTransportState) {
            return Tasks.call(executor, () -> null);
        }
    }
}
