/*
 * Holds the LiveData state of the subscription popup and the collaborators the popup uses for
 * saving and for settings.
 */
package subscription;

import app.push.AppSettingsStore;
import app.push.UserProfile;
import app.viewmodel.OffersViewModelFactory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class SubscriptionViewModel extends ViewModel {
    public final MutableLiveData message = new MutableLiveData();
    public final MutableLiveData items = new MutableLiveData();
    /**
     * Because of these initial values, a newly active observer receives the normal view state and
     * an enabled button before any validation runs.
     */
    public final MutableLiveData viewState = new MutableLiveData("VIEW_STATE_NORMAL");
    public final MutableLiveData buttonEnabled = new MutableLiveData(Boolean.TRUE);
    public final MutableLiveData settingsSaved = new MutableLiveData();
    /**
     * Given at construction: submit posts user data through repository, and validate reads the
     * settings JSON from remoteConfig.
     */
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
