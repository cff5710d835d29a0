package handlers;

import app.ui.handlers.ResponseHandler;
import app.viewmodel.OffersViewModelFactory;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.veltelin.selberex.data.models.ReceivingTimeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The application form's state: the step shown, the chosen sum and age, the ticked receiving
 * times, and the bounds and options that the country's offers give.
 */
public final class ApplicationFormViewModel extends ViewModel {
    public final MutableLiveData<String> viewState = new MutableLiveData<>();
    /** The chosen sum and age; null until chosen, which shows the placeholder. */
    public final MutableLiveData<String> amount = new MutableLiveData<>(null);
    public final MutableLiveData<String> age = new MutableLiveData<>(null);
    public final MutableLiveData messages = new MutableLiveData();
    /** The ticked receiving times; the receiving-time list shares this list. */
    public final ArrayList<ReceivingTimeModel> receivingTimes = new ArrayList<>();
    /** The receiving times offered. */
    public List options = new ArrayList<>();
    public Integer minSum;
    public Integer maxSum;
    public Integer minAge;
    public Integer maxAge;
    public final OffersViewModelFactory repository;

    public ApplicationFormViewModel(OffersViewModelFactory repository) {
        this.repository = repository;
    }

    public void setViewState(String state) {
        viewState.setValue(state);
    }

    /** Loads the active country's offers, which give the bounds and the receiving times; a null message clears the last error. */
    public void loadData() {
        setViewState("VIEW_STATE_LOADING");
        messages.setValue(null);
        repository.fetchOffers(new ResponseHandler(this, 0), null, null, null, null);
    }
}
