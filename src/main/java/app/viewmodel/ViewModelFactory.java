/*
 * Acts as a ViewModelProvider.Factory for the main, offers, contact and feedback view models, and
 * as a remote source for per-country dynamic texts and settings. create picks the view model by
 * factoryType and wires it with shared singletons: this class's getInstance instance,
 * OffersViewModelFactory's, the country repository, UserProfile and Firebase Analytics. Both fetch
 * methods build a loader and request for a country-specific URL, set the retry policy, the tag and
 * a RemoteQueryCallback, log the request, then queue it through CountryList. fetchSettings also
 * recovers a missing country id before building its URL.
 */
package app.viewmodel;

import app.network.request.HeaderStringRequest;
import app.network.request.OrdersErrorListener;
import app.network.request.OrdersLoader;
import app.network.request.OrdersRequest;
import app.network.request.OrdersSuccessListener;
import app.network.request.PingErrorListener;
import app.network.request.PingSuccessListener;
import app.network.request.SimpleRequestHolder;

import app.push.AppSettingsStore;
import app.push.CountryList;
import app.push.CountryRepository;
import app.push.JsonResponseTask;
import app.push.RemoteQueryCallback;
import app.push.UserProfile;

import app.contact.ContactViewModel;

import app.feedback.FeedbackViewModel;

import app.selberex.main.MainViewModel;

import app.offers.OffersViewModel;

import app.logging.AppLogger;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelin.selberex.data.models.CountryModel;

import io.sentry.Breadcrumb;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.util.ArrayList;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Shared instance, set by the first getInstance call.
     */
    public static volatile ViewModelFactory instance;
    /**
     * Supplies countryId, the country list and the lookups that fetchSettings uses, and is passed
     * on to view models.
     */
    public final CountryRepository countryRepository;
    public final AppSettingsStore requestQueue;
    public final Context context;

    /**
     * Selects the branch in create: 1 builds MainViewModel, 2 OffersViewModel, 3 ContactViewModel,
     * and any other value FeedbackViewModel.
     */
    public final int factoryType;

    /**
     * Constructor behind getInstance, with factoryType 0, so that instance's create only builds
     * FeedbackViewModel.
     */
    public ViewModelFactory(Context context, CountryRepository countryRepository,
                             AppSettingsStore requestQueue) {
        this.factoryType = 0;
        this.context = context;
        this.countryRepository = countryRepository;
        this.requestQueue = requestQueue;
    }

    /**
     * Returns the first instance created; once it exists, the arguments of later calls are
     * ignored.
     */
    public static ViewModelFactory getInstance(Context context, CountryRepository countryRepository,
                                               AppSettingsStore requestQueue) {
        if (instance == null) {
            instance = new ViewModelFactory(context, countryRepository, requestQueue);
        }
        return instance;
    }

    /**
     * Unlike fetchSettings, this uses the country id as given, with no fallback.
     */
    public void fetchDynamicTexts(JsonResponseTask callback, String countryId) {
        SimpleRequestHolder loader = new SimpleRequestHolder(context);
        String url = "https://www.data.example/api/client.example-" + countryId + "/dynamic-texts";
        loader.request = new HeaderStringRequest(loader, url, new PingSuccessListener(loader), new PingErrorListener(loader));
        loader.request.setRetryPolicy(CountryList.defaultRetryPolicy());
        loader.request.setTag(SimpleRequestHolder.logTag);
        loader.callback = new RemoteQueryCallback(callback, context);
        AppLogger.log("Executing query: " + loader.request.getUrl(), SimpleRequestHolder.tag);
        AppSettingsStore.getInstance(context).logNetworkRequest("DynamicTextsRemoteDataSource", loader.request, null);
        CountryList.getInstance(context).add(loader.request);
    }

    /**
     * Every branch builds a fresh AppSettingsStore with argument 7 and derives the repository from
     * it through CountryRepository.fromStore; the type only changes which view model create
     * builds.
     */
    public ViewModelFactory(Context context, int type) {
        this.factoryType = type;
        CountryRepository repository;
        AppSettingsStore store;
        switch (type) {
            case 2:
                this.context = context;
                store = new AppSettingsStore(context, 7);
                this.requestQueue = store;
                repository = CountryRepository.fromStore(store);
                this.countryRepository = repository;
                break;
            case 3:
                this.context = context;
                store = new AppSettingsStore(context, 7);
                this.requestQueue = store;
                repository = CountryRepository.fromStore(store);
                this.countryRepository = repository;
                break;
            case 4:
                this.context = context;
                store = new AppSettingsStore(context, 7);
                this.requestQueue = store;
                repository = CountryRepository.fromStore(store);
                this.countryRepository = repository;
                break;
            default:
                this.context = context;
                store = new AppSettingsStore(context, 7);
                this.requestQueue = store;
                repository = CountryRepository.fromStore(store);
                this.countryRepository = repository;
        }

    }

    public void fetchSettings(JsonResponseTask callback) {
        OrdersLoader loader = new OrdersLoader(context);
        String countryCode = this.countryRepository.countryId;
        // A null id and the literal string "null" both count as missing, and the case is recorded
        // as an INFO Sentry breadcrumb before the fallback.
        if (countryCode == null || countryCode.equals("null")) {
            Breadcrumb breadcrumb = new Breadcrumb();
            breadcrumb.setCategory("ErrorCountryIdEmpty");
            breadcrumb.setLevel(SentryLevel.INFO);
            breadcrumb.setMessage(countryCode);
            Sentry.addBreadcrumb(breadcrumb);
            // Fall back to "ph", or to the first known country
            CountryModel model = this.countryRepository.findCountry("ph");
            if (model != null)
                countryCode = model.getId();
            else {
                // The cast assumes the country list is an ArrayList of CountryModel; taking entry
                // 0 of an empty list throws IndexOutOfBoundsException.
                ArrayList list = (ArrayList) this.countryRepository.countries;
                countryCode = ((CountryModel) list.get(0)).getId();
            }
        }
        // Example: with a null countryId and a country found for "ph", that model's getId() value
        // is placed between "client.example-" and "/settings".
        String url = "https://www.data.example/api/client.example-" + countryCode + "/settings";
        loader.request = new OrdersRequest(loader, url, new OrdersSuccessListener(loader), new OrdersErrorListener(loader));
        loader.request.setRetryPolicy(CountryList.defaultRetryPolicy());
        loader.request.setTag(OrdersLoader.logTag);
        loader.result = new RemoteQueryCallback(callback, context);
        AppLogger.log("Executing query: " + loader.request.getUrl(), OrdersLoader.tag);
        AppSettingsStore.getInstance(context).logNetworkRequest("SettingsRemoteDataSource", loader.request, null);
        CountryList.getInstance(context).add(loader.request);
    }

    /**
     * Every branch passes this class's shared getInstance factory to the view model, not this
     * object. It throws IllegalArgumentException when modelClass is neither the chosen view model
     * class nor a supertype of it.
     */
    @Override
    public ViewModel create(Class modelClass) {
        ViewModel viewModel;
        int type = this.factoryType;
        switch (type) {
            case 1:
                if (modelClass.isAssignableFrom(MainViewModel.class)) {
                    AppSettingsStore store = this.requestQueue;
                    // MainViewModel receives two repositories: the CountryRepository singleton
                    // from getInstance and this factory's own countryRepository field.
                    CountryRepository repository = CountryRepository.getInstance(this.context, store);
                    ViewModelFactory factory = getInstance(this.context, this.countryRepository, store);
                    OffersViewModelFactory offersFactory = OffersViewModelFactory.getInstance(this.context, store);
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.context);
                    UserProfile profile = UserProfile.getInstance(this.context);

                    viewModel = new MainViewModel(store, repository, factory, offersFactory, this.countryRepository, analytics, profile);
                    // The break sits inside the if, and the else throws, so no case falls through
                    // to the next.
                    break;
                }else throw new IllegalArgumentException("Unknown ViewModel class");
            case 2:
                if (modelClass.isAssignableFrom(OffersViewModel.class)) {
                    AppSettingsStore store = this.requestQueue;
                    Context context = this.context;
                    OffersViewModelFactory offersFactory = OffersViewModelFactory.getInstance(context, store);
                    ViewModelFactory factory = getInstance(context, this.countryRepository, store);
                    UserProfile profile = UserProfile.getInstance(context);

                    // This is the app.offers OffersViewModel, and it receives both factories, the
                    // store and the UserProfile singleton.
                    viewModel = new OffersViewModel(offersFactory, factory, store, profile);
                    break;
                }else throw new IllegalArgumentException("Unknown ViewModel class");
            case 3:
                if (modelClass.isAssignableFrom(ContactViewModel.class)) {
                    AppSettingsStore store = this.requestQueue;
                    CountryRepository repository = CountryRepository.getInstance(this.context, store);
                    ViewModelFactory factory = getInstance(this.context, this.countryRepository, store);

                    // ContactViewModel gets the CountryRepository singleton rather than this
                    // factory's field.
                    viewModel = new ContactViewModel(repository, factory);
                    break;
                }else throw new IllegalArgumentException("Unknown ViewModel class");
            default:
                if (modelClass.isAssignableFrom(FeedbackViewModel.class)) {
                    AppSettingsStore store = this.requestQueue;
                    ViewModelFactory factory = getInstance(this.context, this.countryRepository, store);
                    // FeedbackViewModel needs only the shared factory.
                    viewModel = new FeedbackViewModel(factory);
                } else throw new IllegalArgumentException("Unknown ViewModel class");
                break;
        }

        return viewModel;
    }
}
