/*
 * Turns Play in-app update install states into dashboard feedback, logging each status by name. It
 * shares the startToastPending flag with InstallUpdateManager: a pending state shows a "download
 * started" toast once and clears the flag, and a downloaded state sets it again and asks the
 * activity for its install snackbar.
 */
package app.push;

import android.widget.Toast;

import app.logging.AppLogger;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final InstallUpdateManager manager;
    public final OffersDashboardActivity activity;

    public InstallStateListener(InstallUpdateManager installUpdateManager, OffersDashboardActivity offersDashboardActivity) {
        this.manager = installUpdateManager;
        this.activity = offersDashboardActivity;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        String tag = InstallUpdateManager.TAG;
        int status = state.installStatus();
        AppLogger.log(InstallUpdateManager.installStatusName(status), tag);
        OffersDashboardActivity offersDashboardActivity = this.activity;
        InstallUpdateManager installUpdateManager = this.manager;
        // 1 is PENDING; the toast appears only while the flag is set, so repeated pending updates
        // show it once.
        if (status == 1) {
            if (installUpdateManager.startToastPending) {
                installUpdateManager.startToastPending = false;
                Toast.makeText(offersDashboardActivity, installUpdateManager.repository.translate("download_started"), 0).show();
                return;
            }
            return;
        }
        if (status == 2) {
            AppLogger.log("Download progress: " + state.bytesDownloaded() + " / " + state.totalBytesToDownload(), tag);
            return;
        }
        // 11 is DOWNLOADED; any other status is only logged.
        if (status == 11) {
            installUpdateManager.startToastPending = true;
            offersDashboardActivity.showInstallSnackBar();
        }
    }
}
