package subscription;

import app.push.AppSettingsStore;
import app.push.UserProfile;
import app.viewmodel.OffersViewModelFactory;

import androidx.lifecycle.M_2;
import androidx.lifecycle.x_2;

/**
 * Holds the popup's observable state. viewState starts normal and buttonEnabled starts true, so
 * the popup opens usable before any validation runs.
 */
public final class SubscriptionViewModel extends M_2 {
    public final x_2 message = new x_2();
    public final x_2 items = new x_2();
    public final x_2 viewState = new x_2("VIEW_STATE_NORMAL");
    public final x_2 buttonEnabled = new x_2(Boolean.TRUE);
    public final x_2 settingsSaved = new x_2();
    public final OffersViewModelFactory repository;
    public final AppSettingsStore remoteConfig;
    public final UserProfile userData;

    public SubscriptionViewModel(
            final OffersViewModelFactory repository,
            final AppSettingsStore appSettings,
            final UserProfile userProfile
    ) {
        this.repository = repository;
        this.remoteConfig = appSettings;
        this.userData = userProfile;
    }
}
