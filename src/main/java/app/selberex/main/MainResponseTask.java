/*
 * Handles the JSON reply of each request in the main screen's startup sequence, choosing a branch
 * by the task type fixed at construction. Each branch reads the inherited response, where null
 * means the request failed and errorMessage holds the text. It then updates the view model's
 * LiveData or stored preferences and usually starts the next step. Texts lead to a settings fetch,
 * settings to the referrer report, the report to the daily user post, that post to the user fetch,
 * and the user reply to the loan types fetch, whose reply moves the view to proceed. Most failures
 * show an error message and switch the view to the retry state.
 */
package app.selberex.main;

import app.logging.AppLogger;

import app.network.request.CountryErrorListener;
import app.network.request.CountryHeaderRequest;
import app.network.request.CountryRequestHolder;
import app.network.request.CountryResponseListener;

import app.parser.CountryParser;

import app.push.AppSettingsStore;
import app.push.CountryList;
import app.push.CountryRepository;
import app.push.JsonResponseTask;
import app.push.RemoteQueryCallback;

import app.telemetry.MultiRoleHandler;

import app.viewmodel.OffersViewModelFactory;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;

import com.veltelin.selberex.data.models.CountryModel;
import com.veltelin.selberex.data.models.MessageModel;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MainResponseTask extends JsonResponseTask {
    public final MainViewModel viewModel;
    /**
     * Selects the branch in run: 0 countries, 1 geo-location, 2 dynamic texts, 3 project settings,
     * 4 referrer report, 5 daily user post, 6 user data, and any other value the loan types reply.
     * Types 3 to 7 are created inside this class and MainViewModel to chain the steps.
     */
    public final int taskType;

    public MainResponseTask(MainViewModel viewModel, int i) {
        super();
        this.taskType = i;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                // A null response marks a failed request, and the else branch reports the
                // inherited errorMessage instead.
                if (response != null) {
                    try {
                        JSONArray countriesArray = response.getJSONArray("countries");
                        ArrayList<CountryModel> result = new ArrayList<>();

                        // A malformed entry ends the loop but keeps what was parsed before it, so
                        // an error at index 3 of 10 still leaves up to three countries; entries
                        // for which parseCountry returns null are skipped.
                        try {
                            for (int i = 0; i < countriesArray.length(); i++) {
                                CountryModel country = CountryParser.parseCountry(countriesArray.getJSONObject(i));
                                if (country != null) result.add(country);
                            }
                        } catch (JSONException e) {
                            AppLogger.logException(e, true);
                        }

                        // Only a non-empty list is published. An empty array, or a missing
                        // countries key caught below, falls through to the parse error message and
                        // the retry state.
                        if (result.size() > 0) {
                            // The list is kept in the repository as well as being published to
                            // observers.
                            viewModel.countryRepository.countries = result;
                            viewModel.countries.setValue(result);
                            return;
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e, true);
                    }
                    viewModel.showError(new MessageModel(
                            "MAIN_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID",
                            viewModel.textProvider.translate("error_json_parse")));
                    viewModel.setViewState("VIEW_STATE_RETRY");
                } else {
                    viewModel.showError(new MessageModel(
                            "MAIN_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID",
                            this.errorMessage));
                    viewModel.setViewState("VIEW_STATE_RETRY");
                }
                return;
            case 1:
                JSONObject geoResponse = this.response;
                if (geoResponse != null) {
                    String countryIdFromIp = null;
                    try {
                        // A missing country_code leaves the id null, and the stored country below
                        // may still replace it.
                        countryIdFromIp = geoResponse.getString("country_code").toLowerCase();
                    } catch (JSONException e) {
                        AppLogger.logException(e, true);
                    }

                    viewModel.countryRepository.getClass();
                    AppSettingsStore prefs = viewModel.preferences;
                    boolean resetLanguage;

                    // A country saved earlier overrides the IP-based one, and in that case the
                    // language is kept rather than reset to that country's preferred one.
                    if (prefs.getPreferences().getString("ACTIVE_COUNTRY_ID", null) != null) {
                        resetLanguage = false;
                        countryIdFromIp = prefs.getPreferences().getString("ACTIVE_COUNTRY_ID", null);
                    } else {
                        resetLanguage = true;
                    }

                    CountryRepository resolver = viewModel.countryRepository;
                    // A known country is published together with the reset flag. Otherwise users
                    // who completed the intro go to country selection and all others are sent to
                    // the intro.
                    if (resolver.findCountry(countryIdFromIp) != null) {
                        Map<String, Object> payload = new HashMap<>();
                        payload.put("KEY_COUNTRY_TO_SET_AS_ACTIVE", countryIdFromIp);
                        payload.put("KEY_RESET_LANGUAGE_TO_COUNTRYS_PREFERRED_ONE", resetLanguage);
                        viewModel.activeCountry.setValue(payload);
                    } else if (prefs.getPreferences().getBoolean("INTRO_COMPLETED", false)) {
                        viewModel.setViewState("VIEW_STATE_COUNTRY_SELECTION");
                    } else {
                        viewModel.setViewState("VIEW_STATE_NAVIGATE_USER_TO_INTRO");
                    }
                } else {
                    viewModel.showError(new MessageModel(
                            "MAIN_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID",
                            this.errorMessage));
                    viewModel.setViewState("VIEW_STATE_RETRY");
                }
                return;
            case 2:
                JSONObject textsResponse = this.response;
                if (textsResponse != null) {
                    try {
                        // A missing dynamic_texts object is only logged, and the settings fetch
                        // below still runs.
                        JSONObject texts = textsResponse.getJSONObject("dynamic_texts");
                        viewModel.textProvider.loadDynamicTexts(texts);
                    } catch (JSONException e) {
                        AppLogger.logException(e, true);
                    }
                    viewModel.getClass();
                    // Chains the project settings request, whose reply is handled by a type 3
                    // task.
                    MainResponseTask settingsTask = new MainResponseTask(viewModel, 3);
                    viewModel.executor.fetchSettings(settingsTask);
                } else {
                    viewModel.showError(new MessageModel(
                            "MAIN_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID",
                            this.errorMessage));
                    viewModel.setViewState("VIEW_STATE_RETRY");
                }
                return;
            case 3:
                JSONObject settings = this.response;
                if (settings != null) {
                    AppSettingsStore prefs3 = viewModel.preferences;
                    String json3 = settings.toString();
                    SharedPreferences.Editor editor3 = prefs3.getPreferences().edit();
                    // Stores the whole settings reply as one string before extra content is parsed
                    // from the project settings.
                    editor3.putString("PROJECT_SETTINGS_FROM_API", json3);
                    editor3.apply();
                    viewModel.projectSettings.parseAdditionalContent();

                    // With an analytics app instance id already stored, the referrer report starts
                    // at once. Otherwise the id is requested and a completion handler is attached
                    // to that task.
                    if (viewModel.preferences.getPreferences().getString("FIREBASE_ANALYTICS_APP_INSTANCE_ID", null) != null) {
                        viewModel.sendReferrerInformation();
                    } else {
                        viewModel.analytics.getAppInstanceId().addOnCompleteListener(
                                new MultiRoleHandler(26, viewModel));
                    }
                } else {
                    MessageModel err3 = new MessageModel(
                            "MAIN_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID",
                            this.errorMessage);
                    viewModel.showError(err3);
                    viewModel.setViewState("VIEW_STATE_RETRY");
                }
                return;
            case 4:
                JSONObject askResponse = this.response;
                // Only a successful reply marks the referrer as sent, so a failed report is
                // attempted again on a later run. The daily post follows either way.
                if (askResponse != null) {
                    SharedPreferences.Editor editor4 = viewModel.preferences.getPreferences().edit();
                    editor4.putBoolean("REFERRER_INFORMATION_SENT", true);
                    editor4.apply();
                }
                viewModel.sendDailyPostIfNeeded();
                return;
            case 5:
                JSONObject dailyResponse = this.response;
                if (dailyResponse != null) {
                    AppSettingsStore prefs5 = viewModel.preferences;
                    // Today's date in the device time zone, formatted as day.month.year.
                    // sendDailyPostIfNeeded compares it later to skip the post for the rest of the
                    // day.
                    String todayDate = Instant.now()
                            .atZone(ZoneId.systemDefault())
                            .format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
                    SharedPreferences.Editor editor5 = prefs5.getPreferences().edit();
                    editor5.putString("LAST_KNOWN_DATE_WHEN_AUTOMATIC_USER_POST_REQUEST_WAS_SENT", todayDate);
                    editor5.apply();
                    viewModel.projectSettings.parseUser(this.response);
                }
                // Runs after success and failure alike, so a failed post does not block the user
                // fetch.
                viewModel.fetchUser();
                return;
            case 6:
                JSONObject userResponse = this.response;
                if (userResponse != null) {
                    // A failed user request skips parsing, but the loan types request is still
                    // made.
                    viewModel.projectSettings.parseUser(userResponse);
                }
                viewModel.getClass();
                // Callback for the loan types reply; type 7 falls into the default branch.
                MainResponseTask userCb = new MainResponseTask(viewModel, 7);
                OffersViewModelFactory fetcher = viewModel.networkDataSource;
                fetcher.getClass();
                Context cx = fetcher.context;
                CountryRequestHolder holder = new CountryRequestHolder(cx);
                Uri.Builder queryParams = new Uri.Builder();

                // If a deep link that opened the app is stored, it is sent Base64-encoded in the
                // deeplink query parameter.
                String deeplink = fetcher.requestQueue.getPreferences()
                        .getString("LAST_KNOWN_DEEP_LINK_THAT_OPENED_THIS_APP", null);
                if (deeplink != null) {
                    queryParams.appendQueryParameter("deeplink",
                            Base64.encodeToString(deeplink.getBytes(StandardCharsets.UTF_8),
                                    Base64.DEFAULT));
                }

                // The URL is the base path plus the builder's query string, which is empty when no
                // deep link is stored and otherwise starts with a question mark.
                CountryHeaderRequest req = holder.request = new CountryHeaderRequest(holder,
                        "https://www.app.lender.example/api/loantypes"
                                + queryParams.toString(),
                        new CountryResponseListener(holder),
                        new CountryErrorListener(holder));

                CountryList.getInstance(cx).getClass();
                req.setRetryPolicy(CountryList.defaultRetryPolicy());
                holder.request.setTag(CountryRequestHolder.logTag);
                // Routes the reply back into the type 7 task created above.
                holder.callback = new RemoteQueryCallback(userCb, cx);

                AppLogger.log("Executing query: " + holder.request.getUrl(), CountryRequestHolder.tag);
                AppSettingsStore.getInstance(cx).logNetworkRequest(
                        "LoantypesRemoteDataSource", holder.request, null);
                // Queued last, once retry policy, tag, callback and logging are in place.
                CountryList.getInstance(cx).add(holder.request);
                return;
            default:
                // Handles type 7 and any other unlisted type as the loan types reply.
                JSONObject loantypesResponse = this.response;
                if (loantypesResponse != null) {
                    try {
                        // A missing loantypes array is only logged; the view still moves to
                        // proceed.
                        JSONArray loantypes = loantypesResponse.getJSONArray("loantypes");
                        AppSettingsStore prefs = viewModel.preferences;
                        String json = loantypes.toString();
                        SharedPreferences.Editor editor = prefs.getPreferences().edit();
                        editor.putString("LOANTYPES", json);
                        editor.apply();
                    } catch (JSONException e) {
                        AppLogger.logException(e, true);
                    }
                    viewModel.setViewState("VIEW_STATE_PROCEED");
                } else {
                    viewModel.showError(new MessageModel(
                            "MAIN_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID",
                            this.errorMessage));
                    viewModel.setViewState("VIEW_STATE_RETRY");
                }
                return;
        }
    }
}
