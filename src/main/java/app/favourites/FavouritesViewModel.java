/*
 * Holds the favourites screen state as LiveData and loads favourite offers from the server.
 * loadFavourites publishes the loading state and the message-widget ids to clear. It then
 * serialises the snapshot of favourite references into a query parameter and enqueues a request
 * whose callback passes the response to a ResponseHandler built around this view model.
 */
package app.favourites;

import app.json.JsonConverter;

import app.network.request.AltCountryResponseListener;
import app.network.request.AltCountryErrorListener;
import app.network.request.AltCountryHeaderRequest;
import app.network.request.AltCountryRequestHolder;

import app.push.RemoteQueryCallback;
import app.push.CountryList;
import app.push.AppSettingsStore;


import app.viewmodel.OffersViewModelFactory;

import app.ui.handlers.ResponseHandler;

import app.logging.AppLogger;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public final class FavouritesViewModel extends ViewModel {

    public final OffersViewModelFactory repository;

    public final MutableLiveData message = new MutableLiveData();

    /**
     * Starts as no results, so the screen shows the empty text until a load or refreshList changes
     * it.
     */
    public final MutableLiveData viewState = new MutableLiveData("VIEW_STATE_NO_RESULTS");

    public final MutableLiveData items = new MutableLiveData();

    public final MutableLiveData errorEvents = new MutableLiveData();

    /**
     * The offers currently shown; the fragment trims this list locally on deletions and copies it
     * into the adapter.
     */
    public ArrayList offers = new ArrayList();

    /**
     * Favourite references the fragment last synced; loadFavourites sends exactly this list, so it
     * must be updated before a reload.
     */
    public ArrayList sourceOfTruthSnapshot = new ArrayList();

    public FavouritesViewModel(OffersViewModelFactory offersViewModelFactory) {

        this.repository = offersViewModelFactory;
    }

    public final void loadFavourites() {

        this.viewState.setValue("VIEW_STATE_LOADING");

        ArrayList arrayList = new ArrayList();

        // This id is cleared together with the shared widget ids before each request, which
        // removes an earlier error message.
        arrayList.add("FAVOURITES_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID");

        arrayList.addAll(CountryList.messageWidgetIds());

        this.items.setValue(arrayList);

        ResponseHandler responseHandler = new ResponseHandler(this, 2);

        // The whole snapshot goes into the query, URL-encoded by appendQueryParameter; a
        // Uri.Builder holding only a query renders as ?favourites=..., which is appended to the
        // endpoint path.
        String favouritesJson = JsonConverter.toJsonArray(this.sourceOfTruthSnapshot).toString();

        final OffersViewModelFactory offersViewModelFactory = this.repository;
        offersViewModelFactory.getClass();

        AltCountryRequestHolder altCountryRequestHolder = new AltCountryRequestHolder(offersViewModelFactory.context);

        Uri.Builder builder = new Uri.Builder();

        builder.appendQueryParameter("favourites", favouritesJson);

        String url = "https://api.lender.example/api/offers/favourites" + builder;

        AltCountryHeaderRequest altCountryHeaderRequest = new AltCountryHeaderRequest(altCountryRequestHolder, url, new AltCountryResponseListener(altCountryRequestHolder), new AltCountryErrorListener(altCountryRequestHolder));

        // The holder keeps the request and the callback together; the response and error listeners
        // receive the holder, not this view model.
        altCountryRequestHolder.request = altCountryHeaderRequest;

        CountryList.getInstance(offersViewModelFactory.context).getClass();

        altCountryHeaderRequest.setRetryPolicy(CountryList.defaultRetryPolicy());

        altCountryRequestHolder.request.setTag(AltCountryRequestHolder.logTag);

        altCountryRequestHolder.callback = new RemoteQueryCallback(responseHandler, offersViewModelFactory.context);

        AppLogger.log("Executing query: " + altCountryRequestHolder.request.getUrl(), AltCountryRequestHolder.tag);

        AppSettingsStore.getInstance(offersViewModelFactory.context).getClass();

        AltCountryHeaderRequest altCountryHeaderRequest2 = altCountryRequestHolder.request;

        AppSettingsStore.logNetworkRequest("OffersFavouritesRemoteDataSource", altCountryHeaderRequest2, null);

        // Enqueueing is the last step, after the retry policy, tag and callback are set; the
        // result reaches this view model only through the ResponseHandler.
        CountryList.getInstance(offersViewModelFactory.context).add(altCountryRequestHolder.request);
    }
}
