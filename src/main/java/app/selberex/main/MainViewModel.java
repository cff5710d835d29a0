/*
 * Holds the main screen's state as LiveData and drives the later requests of its startup sequence,
 * each of which hands its reply to a MainResponseTask of a fixed type. The referrer report is sent
 * until one reply succeeds, then the daily user post is sent or skipped, then the user is fetched.
 * The response tasks call back into these methods, so the order of steps is spread across both
 * classes. Flags and dates that must last between runs are kept in the preferences of
 * AppSettingsStore.
 */
package app.selberex.main;

import app.logging.AppLogger;

import app.network.request.EntryConsumer;
import app.network.request.HistoryErrorListener;
import app.network.request.HistoryLoader;
import app.network.request.HistoryRequest;
import app.network.request.HistorySuccessListener;
import app.network.request.SettingsErrorListener;
import app.network.request.SettingsLoader;
import app.network.request.SettingsRequest;
import app.network.request.SettingsSuccessListener;

import app.push.AppSettingsStore;
import app.push.CountryList;
import app.push.CountryRepository;
import app.push.InstallReferrerBase;
import app.push.InstallReferrerTracker;
import app.push.RemoteQueryCallback;
import app.push.UserProfile;



import app.viewmodel.OffersViewModelFactory;
import app.viewmodel.ViewModelFactory;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;

import app.util.Dates;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelin.selberex.data.models.CountryModel;
import com.veltelin.selberex.data.models.MessageModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class MainViewModel extends ViewModel {

    public final AppSettingsStore preferences;
    /**
     * Used for translated and dynamic texts, while countryRepository serves country lookups,
     * though both have the same type.
     */
    public final CountryRepository textProvider;
    public final ViewModelFactory executor;
    public final OffersViewModelFactory networkDataSource;
    public final CountryRepository countryRepository;
    public final FirebaseAnalytics analytics;
    public final UserProfile projectSettings;
    public final MutableLiveData<MessageModel> errorMessage;
    public final MutableLiveData<List<String>> navigationState;
    public final MutableLiveData<String> viewState;
    /**
     * Set only with a non-empty parsed list.
     */
    public final MutableLiveData<ArrayList<CountryModel>> countries;
    /**
     * Carries the country id to activate and whether to reset the language to that country's
     * preferred one.
     */
    public final MutableLiveData<Map<String, Object>> activeCountry;
    /**
     * Compared with the stored permission flag in sendDailyPostIfNeeded. It starts false and, as a
     * public field, is updated from outside.
     */
    public boolean hasNotificationPermission;

    public MainViewModel(AppSettingsStore t, CountryRepository tp, ViewModelFactory ex, OffersViewModelFactory nds, CountryRepository cr, FirebaseAnalytics ga, UserProfile ps) {
        this.errorMessage = new MutableLiveData<>();
        this.navigationState = new MutableLiveData<>();
        // Starts in the loading state until a response task moves it on.
        this.viewState = new MutableLiveData<>("VIEW_STATE_LOADING");
        this.countries = new MutableLiveData<>();
        this.activeCountry = new MutableLiveData<>();
        this.hasNotificationPermission = false;
        this.preferences = t;
        this.textProvider = tp;
        this.executor = ex;
        this.networkDataSource = nds;
        this.countryRepository = cr;
        this.analytics = ga;
        this.projectSettings = ps;
    }

    /**
     * Requests the user record for the app instance id and routes the reply to a type 6 task,
     * which then starts the loan types request.
     */
    public final void fetchUser() {
        MainResponseTask callback = new MainResponseTask(this, 6);
        OffersViewModelFactory dataSource = this.networkDataSource;
        Context context = dataSource.context;
        HistoryLoader loader = new HistoryLoader(context);
        String appInstanceId = dataSource.requestQueue.getAppInstanceId();
        Uri.Builder queryParams = new Uri.Builder();
        queryParams.appendQueryParameter("app_instance_id", appInstanceId);
        String url = "https://www.app.lender.example/api/user" + queryParams.toString();
        HistoryRequest request = loader.request = new HistoryRequest(loader, url,
                new HistorySuccessListener(loader), new HistoryErrorListener(loader));
        CountryList.getInstance(context).getClass();
        // Uses the same default retry policy as the other requests in this sequence.
        request.setRetryPolicy(CountryList.defaultRetryPolicy());
        loader.request.setTag(HistoryLoader.requestTag);
        loader.callback = new RemoteQueryCallback(callback, context);
        AppLogger.log("Executing query: " + loader.request.getUrl(), HistoryLoader.logTag);
        AppSettingsStore.getInstance(context).logNetworkRequest(
                "UserGetRemoteDataSource", loader.request, null);
        // Queued only after the retry policy, tag and callback are set.
        CountryList.getInstance(context).add(loader.request);
    }

    public final void sendReferrerInformation() {
        // Once a report has succeeded, the flag skips straight to the daily post step.
        if (this.preferences.getPreferences().getBoolean("REFERRER_INFORMATION_SENT", false)) {
            this.sendDailyPostIfNeeded();
            return;
        }
        MainResponseTask callback = new MainResponseTask(this, 4);
        ViewModelFactory referrerSource = this.executor;
        Context context = referrerSource.context;
        SettingsLoader loader = new SettingsLoader(context);
        HashMap<String, String> params = new HashMap<>();
        InstallReferrerTracker tracker = InstallReferrerTracker.getInstance(context);
        String referrerData;
        // Referrer data is added only when install referrer details exist and building and
        // encoding them succeed. Otherwise the params map stays empty and the request is still
        // sent.
        if (tracker.referrerDetails != null) {
            try {
                JSONObject referrerJson = tracker.buildInstallData();
                AppLogger.log("referrerDataJsonObject: " + referrerJson.toString(2),
                        InstallReferrerTracker.TAG);
                referrerData = Base64.encodeToString(
                        referrerJson.toString().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            } catch (Exception ex) {
                AppLogger.logException(ex, true);
                referrerData = null;
            }
        } else {
            referrerData = null;
        }
        if (referrerData != null) {
            params.put("referrer_data", referrerData);
        }
        // The project key read from the executor's repository forms part of the endpoint path.
        String projectKey = referrerSource.countryRepository.countryId;
        loader.params = params;
        String url = "https://www.datastore.example/api/app.lender.example-" + projectKey
                + "/referrer-information";
        SettingsRequest request = loader.request = new SettingsRequest(loader, url,
                new SettingsSuccessListener(loader), new SettingsErrorListener(loader), params);
        Context loaderContext = loader.context;
        CountryList.getInstance(loaderContext).getClass();
        request.setRetryPolicy(CountryList.defaultRetryPolicy());
        loader.request.setTag(SettingsLoader.requestTag);
        // The reply comes back into the type 4 task, which sets the sent flag and continues with
        // the daily post.
        loader.callback = new RemoteQueryCallback(callback, context);
        AppLogger.log("Executing query: " + loader.request.getUrl(), SettingsLoader.logTag);
        AppLogger.log("with data:", SettingsLoader.logTag);
        // Logs each parameter entry after the URL.
        loader.params.entrySet().forEach(new EntryConsumer(1));
        AppSettingsStore.getInstance(loaderContext).logNetworkRequest(
                "ReferrerInformationRemoteDataSource", loader.request, loader.params);
        CountryList.getInstance(loaderContext).add(loader.request);
    }

    public final void sendDailyPostIfNeeded() {
        boolean shouldSend = false;
        boolean shouldUpdatePrefs = false;

        // A stored date for which daysSince returns 0 marks the post as already sent today. A
        // missing date or a null result leaves shouldSend false, so the post goes out.
        String lastSent = this.preferences.getPreferences().getString("LAST_KNOWN_DATE_WHEN_AUTOMATIC_USER_POST_REQUEST_WAS_SENT", null);
        if (lastSent != null) {
            Integer comparison = Dates.daysSince(lastSent);
            if (comparison != null && comparison == 0) shouldSend = true;
        }

        // The stored value defaults to true, so on a first run with hasNotificationPermission
        // false the two differ. The new state is then saved and the post is sent even if one was
        // already sent that day.
        if (this.preferences.getPreferences().getBoolean("USER_HAS_GRANTED_NOTIFICATION_PERMISSION", true) != this.hasNotificationPermission) {
            SharedPreferences.Editor editor = this.preferences.getPreferences().edit();
            editor.putBoolean("USER_HAS_GRANTED_NOTIFICATION_PERMISSION", this.hasNotificationPermission);
            editor.apply();
            shouldUpdatePrefs = true; // notification state changed → must send
        }

        // The post is skipped only when it was already sent today and the permission is unchanged,
        // and then the user fetch runs directly. The posting branch reaches the user fetch through
        // the type 5 task instead.
        if (shouldSend && !shouldUpdatePrefs) {
            this.fetchUser();
        } else {
            MainResponseTask callback = new MainResponseTask(this, 5);
            // The current permission state is sent with the post, so the server sees each change.
            Boolean permission = this.hasNotificationPermission;
            this.networkDataSource.postUserData(callback, permission, null, null, null, null);
        }
    }

    public final void showError(MessageModel error) {
        // setValue must be called on the main thread, and observers are notified with the new
        // message.
        this.errorMessage.setValue(error);
    }

    public final void setViewState(String state) {
        // View state strings such as VIEW_STATE_RETRY or VIEW_STATE_PROCEED are set by the
        // response tasks.
        this.viewState.setValue(state);
    }

}
