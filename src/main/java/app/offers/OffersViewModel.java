package app.offers;

import app.push.AppSettingsStore;
import app.push.CountryList;
import app.push.UserProfile;

import app.viewmodel.OffersViewModelFactory;
import app.viewmodel.ViewModelFactory;

import androidx.lifecycle.M_2;
import androidx.lifecycle.x_2;

import com.veltelin.selberex.data.models.OffersListTypeModel;

import io.sentry.Q0_2;
import io.sentry.j1;

import strutil.StringConcat;

import java.util.ArrayList;
import java.util.List;

public final class OffersViewModel extends M_2 {

    public final x_2 messageEvent = new x_2();
    public final x_2 widgetIds = new x_2();
    /**
     * Starts in loading, so the dashboard blocks touches until the first result.
     */
    public final x_2 viewState = new x_2("VIEW_STATE_LOADING");
    public final x_2 offersState = new x_2("OFFERS_STATE_NORMAL");
    public final x_2 offersList = new x_2();
    public final x_2 navigationEvent = new x_2();
    /**
     * Null until a list type is chosen, and loadOffers then fetches with a null model.
     */
    public final x_2 selectedListType = new x_2(null);
    public ArrayList allOffers = new ArrayList();
    public ArrayList offers = new ArrayList();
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
		// Both states are reset before every fetch, so stale no-results or retry states are
		// cleared.
		viewState.g("VIEW_STATE_LOADING");
		offersState.g("OFFERS_STATE_NORMAL");

        ArrayList widgetIds = new ArrayList();
        // The request-error widget id comes first, followed by the country widget ids.
        widgetIds.add("OFFERS_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID");
		widgetIds.addAll(CountryList.getWidgetIds());
		this.widgetIds.g(widgetIds);

		OffersLoadTask task = new OffersLoadTask(this, acceptsPush, 0);
		OffersListTypeModel model = (OffersListTypeModel) selectedListType.d();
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
			// oldId is read before the new value is set, so the breadcrumb reads "old -> new".
			// Either id may be null.
			var oldId = selectedListType.d() != null
				? ((OffersListTypeModel) selectedListType
					.d())
					.getId()
				: null;

			var newId = offersListTypeFromSpinner != null ? offersListTypeFromSpinner.getId()
				: null;
			// A null id is recorded as the text "null".
			Q0_2.g("currentOffersListTypeId", String.valueOf(newId));

            io.sentry.d breadcrumb = new io.sentry.d();
            breadcrumb.u = "OffersListTypeChange";
            breadcrumb.w = j1.INFO;
			breadcrumb.i = StringConcat.concat(oldId, " -> ", newId);
			Q0_2.a(breadcrumb);
		// The selection changes only after the breadcrumb is recorded.
		selectedListType.g(offersListTypeFromSpinner);
	}
	}
