package app.countrysettings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.viewmodel.ViewModelFactory;

import java.util.List;

/** The country settings page's state (the members ViewClickDispatcher kind 2 uses). */
public final class CountrySettingsViewModel extends ViewModel {
    public final MutableLiveData<String> viewState = new MutableLiveData<>();
    /** The ids of the message banners to clear when a request starts. */
    public final MutableLiveData<List<String>> loadingWidgetIds = new MutableLiveData<>();
    public final ViewModelFactory repository;

    public CountrySettingsViewModel(ViewModelFactory repository) {
        this.repository = repository;
    }
}
