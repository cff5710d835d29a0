package app.push;

import android.content.IntentSender;

import app.logging.AppLogger;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

/**
 * The answer to InstallUpdateManager's update-info request. An available update that may
 * be installed flexibly, of another version than the one the user refused, starts the update flow
 * with request code 8000, which the dashboard's onActivityResult receives; its version code is
 * kept as the one a refusal records.
 */
public final class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    private final InstallUpdateManager manager;
    private final OffersDashboardActivity activity;

    public UpdateInfoListener(InstallUpdateManager manager, OffersDashboardActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE
                || !info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                || info.availableVersionCode() == manager.preferences.getPreferences().getInt("LAST_KNOWN_USER_REFUSED_UPDATE_VERSION_CODE", 0)) {
            return;
        }
        manager.lastInstallStatus = info.availableVersionCode();
        try {
            manager.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, 8000);
        } catch (IntentSender.SendIntentException e) {
            AppLogger.logError(e, InstallUpdateManager.TAG);
        }
    }
}
