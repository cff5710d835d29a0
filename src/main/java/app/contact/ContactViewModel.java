package app.contact;

import app.push.CountryRepository;
import app.viewmodel.ViewModelFactory;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The country-settings page's view model (its callers also name it CountrySettingsViewModel):
 * picking another country sets viewState to loading, clears the request banners through
 * loadingWidgetIds and loads that country's texts through repository.
 */
public final class ContactViewModel extends ViewModel {
    public final MutableLiveData viewState = new MutableLiveData("VIEW_STATE_NORMAL");
    public final MutableLiveData loadingWidgetIds = new MutableLiveData();
    /** The error of the last pick, for the banner. */
    public final MutableLiveData message = new MutableLiveData();
    public final CountryRepository countryRepository;
    public final ViewModelFactory repository;

    public ContactViewModel(CountryRepository countryRepository, ViewModelFactory repository) {
        this.countryRepository = countryRepository;
        this.repository = repository;
    }
}
