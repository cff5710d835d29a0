/*
 * Serves as both a ViewModelProvider.Factory and a remote data source for the offers and user
 * endpoints. The factoryType chosen at construction decides which view model create builds, and
 * each view model gets the shared instance from getInstance rather than this factory. fetchOffers
 * and postUserData follow one pattern: build a loader and its request, attach the retry policy,
 * the tag and a RemoteQueryCallback around the caller's task, log the request, then queue it
 * through CountryList. Preferences from the AppSettingsStore supply the deep link and the FCM
 * token.
 */
package app.viewmodel;

import app.network.request.ProfileErrorListener;
import app.network.request.ProfileLoader;
import app.network.request.ProfileRequest;
import app.network.request.ProfileSuccessListener;
import app.network.request.UserErrorListener;
import app.network.request.UserLoader;
import app.network.request.UserSuccessListener;
import app.network.request.UserUpdateRequest;
import app.network.request.EntryConsumer;

import app.push.AppSettingsStore;
import app.push.CountryList;
import app.push.JsonResponseTask;
import app.push.RemoteQueryCallback;
import app.push.UserProfile;

import app.results.OffersViewModel;

import subscription.SubscriptionViewModel;

import app.logging.AppLogger;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.veltelin.selberex.data.models.OffersListTypeModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

public final class OffersViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Shared instance, filled by the first getInstance call.
     */
    public static volatile OffersViewModelFactory instance;
    /**
     * Settings store read for stored preferences and the app instance id, and handed to the view
     * models built by create.
     */
    public final AppSettingsStore requestQueue;
    public final Context context;

    /**
     * Selects the branch in create: 1 builds OffersViewModel and any other value builds
     * SubscriptionViewModel.
     */
    public final int factoryType;

    /**
     * Used by getInstance; factoryType is 0 here, so create on this instance only builds
     * SubscriptionViewModel.
     */
    public OffersViewModelFactory(Context context, AppSettingsStore requestQueue) {
        factoryType = 0;
        this.context = context;
        this.requestQueue = requestQueue;
    }

    /**
     * Both branches build a fresh AppSettingsStore with argument 7 for the context; the type only
     * changes what create builds.
     */
    public OffersViewModelFactory(Context context, int type) {
        this.factoryType = type;
        AppSettingsStore store;
        switch (type) {
            case 2:
                this.context = context;
                store = new AppSettingsStore(context, 7);
                this.requestQueue = store;
                break;
            default:
                this.context = context;
                store = new AppSettingsStore(context, 7);
                this.requestQueue = store;
        }

    }

    /**
     * Returns the first instance ever created; once it exists, later calls ignore their arguments.
     */
    public static OffersViewModelFactory getInstance(Context context, AppSettingsStore store) {
        if (instance == null) {
            instance = new OffersViewModelFactory(context, store);
        }

        return instance;
    }

    /**
     * A selected list type takes priority: the query then holds the base64 form of the stored deep
     * link, if one exists, plus offers_list_type_id, and the amount, age and collection filters
     * are ignored. Without a list type, each non-null filter is appended, and collectionTypes is
     * comma-joined, so [a, b] becomes filter[receiving_time.in]=a,b.
     */
    public void fetchOffers(JsonResponseTask callback, OffersListTypeModel selectedOffersListTypeModel, String filteredAmount, String filteredAge, ArrayList collectionTypes) {
        ProfileLoader loader = new ProfileLoader(context);
        Uri.Builder query = new Uri.Builder();
        if (selectedOffersListTypeModel != null) {
            String lastKnownDeepLink = requestQueue.getPreferences().getString("LAST_KNOWN_DEEP_LINK_THAT_OPENED_THIS_APP", null);
            if (lastKnownDeepLink != null) {
                query.appendQueryParameter("deeplink", Base64.encodeToString(lastKnownDeepLink.getBytes(StandardCharsets.UTF_8), 0));
            }
            query.appendQueryParameter("offers_list_type_id", selectedOffersListTypeModel.getId());
        } else {
            if (filteredAmount != null) query.appendQueryParameter("filter[amount.in_between]", filteredAmount);
            if (filteredAge != null) query.appendQueryParameter("filter[age.in_between]", filteredAge);
            if (collectionTypes != null)
                query.appendQueryParameter("filter[receiving_time.in]", TextUtils.join(",", collectionTypes));
        }
        // The query-only Uri.Builder renders as an encoded string starting with ? when parameters
        // were added, and as nothing when none were.
        String url = "https://www.client.example/api/offers" + query;
        // The success and error listeners are both built around the same loader that owns the
        // request.
        loader.request = new ProfileRequest(loader, url, new ProfileSuccessListener(loader), new ProfileErrorListener(loader));
        loader.request.setRetryPolicy(CountryList.defaultRetryPolicy());
        loader.request.setTag(ProfileLoader.logTag);
        // The caller's task is wrapped together with the context and stored on the loader as its
        // result handler.
        loader.result = new RemoteQueryCallback(callback, context);
        AppLogger.log("Executing query: " + loader.request.getUrl(), ProfileLoader.tag);
        AppSettingsStore.getInstance(context).logNetworkRequest("OffersRemoteDataSource", loader.request, null);
        // Queuing comes last, after the retry policy, tag, callback and logging are set up.
        CountryList.getInstance(context).add(loader.request);
    }

    /**
     * Every request carries app_instance_id and fcm_token; each other field is sent only when its
     * argument is non-null, with Booleans sent as the strings "true" or "false". Example: (cb,
     * true, null, null, false, null) sends app_instance_id, fcm_token, can_see_notifications=true
     * and email_news_subscription_enabled=false.
     */
    public void postUserData(JsonResponseTask callback, Boolean canSeeNotifications, String appEmail, String phone, Boolean emailNewsEnabled, Boolean phoneNewsEnabled) {
        UserLoader loader = new UserLoader(context);
        String appInstanceId = requestQueue.getAppInstanceId();
        String fcmRepresentingToken = requestQueue.getPreferences().getString("FCM_TOKEN_REPRESENTING_THIS_APP_INSTANCE_ID", null);
        // The preference is read a second time when present; an absent token becomes the empty
        // string rather than null.
        String fcmToken = (fcmRepresentingToken != null ? requestQueue.getPreferences().getString("FCM_TOKEN_REPRESENTING_THIS_APP_INSTANCE_ID", null) : "");
        HashMap rawData = new HashMap();
        rawData.put("app_instance_id", appInstanceId);
        rawData.put("fcm_token", fcmToken);
        if (canSeeNotifications != null) {
            rawData.put("can_see_notifications", String.valueOf(canSeeNotifications));
        }
        if (appEmail != null) {
            rawData.put("email", appEmail);
        }
        if (phone != null) {
            rawData.put("phone", phone);
        }
        if (emailNewsEnabled != null) {
            rawData.put("email_news_subscription_enabled", String.valueOf(emailNewsEnabled));
        }
        if (phoneNewsEnabled != null) {
            rawData.put("phone_news_subscription_enabled", String.valueOf(phoneNewsEnabled));
        }

        // The same map is kept on the loader as params and passed to the request, so the logging
        // below reads exactly what is sent.
        loader.params = rawData;
        loader.request = new UserUpdateRequest(loader, new UserSuccessListener(loader), new UserErrorListener(loader), rawData);
        loader.request.setRetryPolicy(CountryList.defaultRetryPolicy());
        loader.request.setTag(UserLoader.logTag);
        loader.result = new RemoteQueryCallback(callback, context);
        AppLogger.log("Executing query: " + loader.request.getUrl(), UserLoader.tag);
        AppLogger.log("with data:", UserLoader.tag);
        // Logs each parameter entry through EntryConsumer.
        loader.params.entrySet().forEach(new EntryConsumer(3));
        AppSettingsStore.getInstance(context).logNetworkRequest("UserPostRemoteDataSource", loader.request, loader.params);
        CountryList.getInstance(context).add(loader.request);
    }

    /**
     * Both branches build their view model around getInstance's shared factory, not this object.
     * They throw IllegalArgumentException when modelClass is neither the target view model class
     * nor a supertype of it.
     */
    @Override
    public ViewModel create(Class modelClass) {
        ViewModel viewModel;
        int type = this.factoryType;
        switch (type) {
            case 1:
                if (modelClass.isAssignableFrom(OffersViewModel.class)) {
                    AppSettingsStore store = this.requestQueue;
                    Context context = this.context;
                    OffersViewModelFactory factory = getInstance(context, store);
                    viewModel = new OffersViewModel(factory);
                } else throw new IllegalArgumentException("Unknown ViewModel class");
                break;
            default:
                if (modelClass.isAssignableFrom(SubscriptionViewModel.class)) {
                    AppSettingsStore store = this.requestQueue;
                    Context context = this.context;
                    OffersViewModelFactory factory = getInstance(context, store);
                    // SubscriptionViewModel also receives the store and the UserProfile singleton.
                    UserProfile profile = UserProfile.getInstance(context);
                    viewModel = new SubscriptionViewModel(factory, store, profile);
                }else throw new IllegalArgumentException("Unknown ViewModel class");
        }

        return viewModel;
    }
}
