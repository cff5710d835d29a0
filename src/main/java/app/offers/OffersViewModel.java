/*
 * Holds the offers screen state as LiveData and starts loading. loadOffers resets the view and
 * offers state, publishes the error widget ids to clear, and asks the repository to fetch offers
 * for the selected list type with an OffersLoadTask that later fills offers, visibleOffers and the
 * LiveData. changeOffersListType records the switch in Sentry and then updates selectedListType
 * only; it does not reload.
 */
package app.offers;

import app.push.AppSettingsStore;
import app.push.CountryList;
import app.push.UserProfile;

import app.viewmodel.OffersViewModelFactory;
import app.viewmodel.ViewModelFactory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.veltelin.selberex.data.models.OffersListTypeModel;

import io.sentry.Breadcrumb;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.util.ArrayList;
import java.util.List;

public final class OffersViewModel extends ViewModel {

    public final MutableLiveData messageEvent = new MutableLiveData();
    public final MutableLiveData widgetIds = new MutableLiveData();
    /**
     * Starts in the loading state, so the screen blocks touches until a response moves it on.
     */
    public final MutableLiveData viewState = new MutableLiveData("VIEW_STATE_LOADING");
    public final MutableLiveData offersState = new MutableLiveData("OFFERS_STATE_NORMAL");
    public final MutableLiveData offersList = new MutableLiveData();
    public final MutableLiveData navigationEvent = new MutableLiveData();
    public final MutableLiveData selectedListType = new MutableLiveData(null);
    public ArrayList allOffers = new ArrayList();
    public ArrayList offers = new ArrayList();
    /**
     * Starts empty and is replaced only when a load finishes while a primary list type is
     * selected.
     */
    public List visibleOffers;

    public final OffersViewModelFactory offersRepository;     public final ViewModelFactory newsRepository;

    public final AppSettingsStore preferences;

    public final UserProfile settingsStore;

    public OffersViewModel(OffersViewModelFactory offersRepository, ViewModelFactory newsRepository,
    AppSettingsStore preferences, UserProfile settingsStore) { new ArrayList();
		visibleOffers = new ArrayList();
		this.offersRepository = offersRepository;
		this.newsRepository = newsRepository;
		this.preferences = preferences;
		this.settingsStore = settingsStore;
	}

	public final void loadOffers(boolean acceptsPush)
	{
		viewState.setValue("VIEW_STATE_LOADING");
		offersState.setValue("OFFERS_STATE_NORMAL");

        // Ids of messages to remove before each new request, so errors from an earlier attempt
        // disappear when loading starts again.
        ArrayList widgetIds = new ArrayList();
        widgetIds.add("OFFERS_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID");
		widgetIds.addAll(CountryList.messageWidgetIds());
		this.widgetIds.setValue(widgetIds);

		OffersLoadTask task = new OffersLoadTask(this, acceptsPush, 0);
		// May be null when no list type has been chosen yet; it is passed on unchanged.
		OffersListTypeModel model = (OffersListTypeModel) selectedListType.getValue();
		offersRepository.fetchOffers(
			task,
			model,
			null,
			null,
			null
		);
	}

	public final void changeOffersListType(
		OffersListTypeModel offersListTypeFromSpinner)
	{
			// Either id may be null, which String.valueOf and string concatenation render as
			// "null", giving a breadcrumb such as "null -> 7".
			var oldId = selectedListType.getValue() != null
				? ((OffersListTypeModel) selectedListType
					.getValue())
					.getId()
				: null;

			var newId = offersListTypeFromSpinner != null ? offersListTypeFromSpinner.getId()
				: null;
			Sentry.setTag("currentOffersListTypeId", String.valueOf(newId));

            Breadcrumb breadcrumb = new Breadcrumb();
            breadcrumb.setCategory("OffersListTypeChange");
            breadcrumb.setLevel(SentryLevel.INFO);
			breadcrumb.setMessage(oldId + " -> " + newId);
			Sentry.addBreadcrumb(breadcrumb);
		selectedListType.setValue(offersListTypeFromSpinner);
	}
	}
