package app.results;

import app.ui.handlers.ResponseHandler;
import app.viewmodel.OffersViewModelFactory;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * The application results screen's view model: the offers that match the amount, age and
 * receiving times the form gave, and the screen's states.
 */
public final class OffersViewModel extends ViewModel {
    public final MutableLiveData offers = new MutableLiveData();
    public final MutableLiveData noOffersFound = new MutableLiveData();
    public final MutableLiveData headerTitle = new MutableLiveData();
    public final MutableLiveData warningTitle = new MutableLiveData();
    public final MutableLiveData warningDescription = new MutableLiveData();
    public final MutableLiveData seSelected = new MutableLiveData();
    public final MutableLiveData nlSelected = new MutableLiveData();
    public final MutableLiveData offersState = new MutableLiveData("OFFERS_STATE_NORMAL");
    public final MutableLiveData viewState = new MutableLiveData("VIEW_STATE_LOADING");
    public final MutableLiveData messages = new MutableLiveData();
    public final MutableLiveData events = new MutableLiveData();
    public String maxAmount;
    public String age;
    public ArrayList receivingTimes;
    public final OffersViewModelFactory repository;

    public OffersViewModel(OffersViewModelFactory repository) {
        this.repository = repository;
    }

    /** Fetches the offers that match the form's amount, age and receiving times; a null message clears the last error. */
    public void loadResults() {
        viewState.setValue("VIEW_STATE_LOADING");
        messages.setValue(null);
        offersState.setValue("OFFERS_STATE_NORMAL");
        repository.fetchOffers(new ResponseHandler(this, 1), null, maxAmount, age, receivingTimes);
    }
}
