/*
 * Sets up Play in-app updates for the dashboard. The constructor creates the update manager,
 * registers an InstallStateListener that reads and writes this object's startToastPending and
 * repository, and requests update info, whose success goes to UpdateInfoListener while failure and
 * completion are only logged on the main thread. appUpdateManager is public so a click of kind 0
 * in ViewClickDispatcher can call completeUpdate. installStatusName turns an install status code
 * into a readable name for logs.
 */
package app.push;

import android.content.Context;

import app.logging.AppLogger;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

public final class InstallUpdateManager {
    public static final String TAG = "app.sample.example | " + InstallUpdateManager.class.getSimpleName();
    public AppUpdateManager appUpdateManager;
    public final InstallStateListener installListener;
    public int lastInstallStatus;
    public final CountryRepository repository;
    /**
     * True means the next pending install state shows the download toast; InstallStateListener
     * clears it after showing the toast and sets it again when a download finishes.
     */
    public boolean startToastPending;
    public final AppSettingsStore preferences;
    public final Context context;

    public InstallUpdateManager(OffersDashboardActivity offersDashboardActivity) {
        this.startToastPending = true;
        // Starts at -1 until the update-info listener stores the offered version code.
        this.lastInstallStatus = -1;
        Context applicationContext = offersDashboardActivity.getApplicationContext();
        this.context = applicationContext;
        this.appUpdateManager = AppUpdateManagerFactory.create(applicationContext);
        this.preferences = new AppSettingsStore(applicationContext, 7);
        // The repository supplies translated texts, such as the toast's "download_started".
        this.repository = CountryRepository.getInstance(applicationContext, this.preferences);
        // The listener takes this object, so the fields it reads are assigned before this line.
        this.installListener = new InstallStateListener(this, offersDashboardActivity);
        // From here on the listener receives install state changes.
        this.appUpdateManager.registerListener(this.installListener);
        Task<AppUpdateInfo> appUpdateInfo = this.appUpdateManager.getAppUpdateInfo();
        // Where Play is absent the task fails, the failure is logged, and the dashboard carries on.
        appUpdateInfo.addOnSuccessListener(new UpdateInfoListener(this, offersDashboardActivity));
        appUpdateInfo.addOnFailureListener(TaskExecutors.MAIN_THREAD, exception -> AppLogger.log("requestUpdateInfo failed: " + exception, TAG));
        appUpdateInfo.addOnCompleteListener(TaskExecutors.MAIN_THREAD, task -> AppLogger.log("requestUpdateInfo complete", TAG));
    }

    public static String installStatusName(int status) {
        // 11 is tested before the switch; for example 11 gives "InstallStatus.DOWNLOADED", 3 gives
        // "InstallStatus.INSTALLING", and 7 or any negative code gives "Unknown status".
        if (status != 11) {
            switch (status) {
                case 0:
                    return "InstallStatus.UNKNOWN";
                case 1:
                    return "InstallStatus.PENDING";
                case 2:
                    return "InstallStatus.DOWNLOADING";
                case 3:
                    return "InstallStatus.INSTALLING";
                case 4:
                    return "InstallStatus.INSTALLED";
                case 5:
                    return "InstallStatus.FAILED";
                case 6:
                    return "InstallStatus.CANCELED";
                default:
                    return "Unknown status";
            }
        }
        return "InstallStatus.DOWNLOADED";
    }
}
