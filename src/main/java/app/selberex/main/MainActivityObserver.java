/*
 * A single Observer class that MainActivity registers for several of its observed values, with the
 * kind given at construction choosing the branch in onChanged. Kind 0 reacts to a view-state
 * string: it blocks or unblocks touches, switches the status, loading, retry and country-selection
 * views, or leaves for the next screen. Kind 1 shows a message and kind 2 removes messages on the
 * message widget. Kind 3 receives the country list: it sorts and refills the adapter, applies a
 * direct or deferred deep link, sets the loading state and queues a determine-country request
 * whose result goes to a MainResponseTask. Any other kind selects a country from a map of
 * arguments.
 */
package app.selberex.main;

import app.network.request.BasicErrorListener;
import app.network.request.BasicLoader;
import app.network.request.BasicSuccessListener;
import app.network.request.EntryConsumer;
import app.network.request.MinimalRequest;
import app.network.request.NotificationClickErrorListener;
import app.network.request.NotificationClickLoader;
import app.network.request.NotificationClickRequest;
import app.network.request.NotificationClickSuccessListener;

import app.push.AppSettingsStore;
import app.push.CountryList;
import app.push.CountryRepository;
import app.push.DeepLinkHandler;
import app.push.RemoteQueryCallback;

import app.adapters.OptionsAdapter;

import app.viewmodel.CountryNameComparator;
import app.viewmodel.OffersViewModelFactory;
import app.viewmodel.ViewModelFactory;

import app.selberex.wrapper.ViewHolderWrapper;

import app.logging.AppLogger;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.veltelin.selberex.data.models.MessageModel;
import com.veltelin.selberex.ui.activities.intro.IntroActivity;
import com.veltelin.selberex.ui.activities.main.MainActivity;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;
import com.veltelin.selberex.ui.components.ButtonBase;

import io.sentry.Breadcrumb;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class MainActivityObserver implements Observer {
    // Selects which of the activity's observed values this instance handles
    public final int kind;
    public final MainActivity activity;

    public MainActivityObserver(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object arg) {
        // Passed to MainResponseTask as its second constructor argument in kind 3; no other branch
        // reads it.
        final int receivedDatasetEntriesIndices = 1;

        switch (kind) {
            case 0: {
                String string = (String) arg;
                int initialState = MainActivity.INITIAL_STATE;
                // A string that matches no case is ignored.
                switch (string) {
                    case "VIEW_STATE_LOADING": {
                        // FLAG_NOT_TOUCHABLE stops all touch input on the window while loading;
                        // the RETRY and COUNTRY_SELECTION states clear it, and PROCEED leaves the
                        // activity.
                        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        ((ConstraintLayout) activity.binding.statusContainer).setVisibility(View.VISIBLE);
                        ((ConstraintLayout) ((ViewHolderWrapper) activity.binding.loadingLayout).root).setVisibility(View.VISIBLE);
                        ((ButtonBase) activity.binding.controlView).setVisibility(View.GONE);
                        ((ConstraintLayout) activity.binding.countrySelectionContainer).setVisibility(View.GONE);
                        break;
                    }
                    case "VIEW_STATE_RETRY": {
                        // The loading layout is set INVISIBLE rather than GONE, so it keeps its
                        // layout space while the retry control is shown.
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        ((ConstraintLayout) activity.binding.statusContainer).setVisibility(View.VISIBLE);
                        ((ConstraintLayout) ((ViewHolderWrapper) activity.binding.loadingLayout).root).setVisibility(View.INVISIBLE);
                        ((ButtonBase) activity.binding.controlView).setVisibility(View.VISIBLE);
                        ((ConstraintLayout) activity.binding.countrySelectionContainer).setVisibility(View.GONE);
                        break;
                    }
                    case "VIEW_STATE_PROCEED": {
                        BaseBundle extras = activity.getIntent().getExtras();

                        // The click is reported only when the launching intent carries the
                        // notification-tap flag set to true; in every other case control goes
                        // straight to the usual next screen at the end.
                        if (extras != null && extras.getBoolean("EXTRA_USER_TAPPED_ON_NOTIFICATION")) {
                            final String urlToOpen = extras.getString("EXTRA_URL_TO_OPEN");

                            OffersViewModelFactory dataSource = activity.viewModel.networkDataSource;
                            Context context = dataSource.context;
                            NotificationClickLoader loader = new NotificationClickLoader(context);
                            HashMap params = new HashMap<>();

                            // The app instance id is always sent; the URL is added only when
                            // present, so the request can carry the id alone.
                            params.put("app_instance_id", dataSource.requestQueue.getAppInstanceId());

                            if (urlToOpen != null) {
                                params.put("push_notification_url", urlToOpen);
                            }
                            loader.params = params;
                            // The request gets the same map that is stored in loader.params, which
                            // is logged and iterated below.
                            loader.request = new NotificationClickRequest(loader, new NotificationClickSuccessListener(loader), new NotificationClickErrorListener(loader), params);

                            loader.request.setRetryPolicy(CountryList.defaultRetryPolicy());
                            loader.request.setTag(NotificationClickLoader.logTag);

                            // Unlike the determine-country request in kind 3, this callback has no
                            // task attached.
                            loader.result = new RemoteQueryCallback(null, context);

                            AppLogger.log(("Executing query: " + loader.request.getUrl()), NotificationClickLoader.tag);
                            AppLogger.log("with data:", NotificationClickLoader.tag);

                            loader.params.entrySet().forEach(new EntryConsumer(2));

                            AppSettingsStore settingsStore = AppSettingsStore.getInstance(context);
                            settingsStore.logNetworkRequest("UserNotificationClickRemoteDataSource", loader.request, loader.params);

                            // The request is only queued here; the navigation below goes ahead
                            // without waiting for its response.
                            CountryList.getInstance(context).add(loader.request);

                            if (urlToOpen != null) {
                                // A URL without the app's own host opens externally through
                                // ACTION_VIEW. If building or starting that intent throws, the
                                // exception is logged and control falls through to the usual next
                                // screen.
                                if (!urlToOpen.contains("www.app.sample.example")) {
                                    try {
                                        activity.getApplicationContext();

                                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(urlToOpen));

                                        activity.finish();
                                        activity.startActivity(intent);
                                        // The external link replaces the usual next screen
                                        break;
                                    } catch (Exception exception) {
                                        AppLogger.logException(exception, false);
                                    }
                                } else {
                                    // The app's own links restart this activity with the URI as
                                    // intent data, which kind 3 then passes to DeepLinkHandler.
                                    Uri uri = Uri.parse(urlToOpen);

                                    // Opens as an app link does: this screen again with the link, whose chain applies it
                                    // (DeepLinkHandler) before it loads that country's texts, then the usual next screen.
                                    activity.finish();
                                    activity.startActivity(new Intent(activity, MainActivity.class).setData(uri));
                                    break;
                                }
                            }
                        }
                        // Usual next screen: the offers dashboard when INTRO_COMPLETED is true in
                        // preferences, otherwise the intro; a missing flag counts as false.
                        activity.startActivity(activity.appSettingsStore.getPreferences().getBoolean("INTRO_COMPLETED", false) ? new Intent(activity, OffersDashboardActivity.class) : new Intent(activity, IntroActivity.class));
                        activity.finish();
                        break;
                    }
                    case "VIEW_STATE_COUNTRY_SELECTION": {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        ((ConstraintLayout) activity.binding.statusContainer).setVisibility(View.GONE);
                        ((ButtonBase) activity.binding.controlView).setVisibility(View.GONE);
                        ((ConstraintLayout) activity.binding.countrySelectionContainer).setVisibility(View.VISIBLE);
                        // Resets the language to English and clears the active country both in
                        // memory and in preferences, where null is stored, before the list is
                        // redrawn.
                        activity.localeManager.setLanguage(activity, null, "en");
                        CountryRepository repository = activity.countrySelector;
                        repository.activeCountry = null;
                        SharedPreferences.Editor editor = ((AppSettingsStore) repository.settingsStore).getPreferences().edit();
                        editor.putString("ACTIVE_COUNTRY_ID", null);
                        // apply() writes the change to disk asynchronously; the in-memory
                        // preferences reflect it at once.
                        editor.apply();
                        activity.countryAdapter.notifyDataSetChanged();
                        break;
                    }
                    case "VIEW_STATE_NAVIGATE_USER_TO_INTRO": {
                        // Unlike PROCEED, this branch does not finish the activity, so it stays
                        // beneath the intro.
                        activity.startActivity(new Intent(activity, IntroActivity.class));
                        break;
                    }
                }
                break;
            }
            case 1:
                activity.messageWidget.showMessage((MessageModel) arg);
                break;
            case 2:
                activity.messageWidget.removeMessages((List<String>) arg);
                break;
            case 3: {
                // The collator follows the saved language, so names are ordered by that locale's
                // rules, for example how accented letters compare.
                String languageCode = activity.localeManager.getLanguage(activity.getApplicationContext());

                CountryRepository repository = activity.countrySelector;
                Collator collator = Collator.getInstance(new Locale(languageCode));
                ((ArrayList) repository.countries).sort(new CountryNameComparator(languageCode, collator));
                OptionsAdapter adapter = activity.countryAdapter;
                ArrayList items = adapter.items;
                items.clear();
                // The adapter's contents are replaced by the received list, not merged with it.
                items.addAll((List) arg);
                adapter.notifyDataSetChanged();
                Intent intent1 = activity.getIntent();
                final Uri deepLinkUri = intent1.getData();

                // A link on the launching intent, including one restarted by the PROCEED branch,
                // is handled at once; without one, a deferred link is tried instead.
                if (deepLinkUri != null) {
                    DeepLinkHandler.handleDeepLink(activity, activity.appSettingsStore, deepLinkUri);
                } else {
                    String deepLinkTag = DeepLinkHandler.TAG;
                    if (!activity.appSettingsStore.getPreferences().getBoolean("DEFERRED_DEEP_LINK_PROCESSED", false)) {
                        // The deferred link is read from the Google Analytics deferred-deep-link
                        // preferences file under the key "deeplink".
                        SharedPreferences sharedPreferences = activity.getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE);
                        String deferredFromAppStoreUrlString = sharedPreferences.getString("deeplink", null);

                        if (deferredFromAppStoreUrlString != null) {
                            try {
                                Uri url = Uri.parse(deferredFromAppStoreUrlString);

                                final Breadcrumb breadcrumb = new Breadcrumb();
                                breadcrumb.setCategory("ProcessDeferredDeepLinkIfPossible");
                                breadcrumb.setLevel(SentryLevel.INFO);
                                breadcrumb.setMessage(url.toString());

                                Sentry.addBreadcrumb(breadcrumb);

                                DeepLinkHandler.handleDeepLink(activity, activity.appSettingsStore, url);
                            } catch (Exception e) {
                                AppLogger.logException(e, true);
                            }

                            // The flag is set only when a stored link exists, so the check repeats
                            // on later launches until one appears.
                            SharedPreferences.Editor editor = activity.appSettingsStore.getPreferences().edit();
                            editor.putBoolean("DEFERRED_DEEP_LINK_PROCESSED", true);
                            editor.apply();
                        }
                    }
                }

                MainViewModel viewModel = activity.viewModel;

                // The loading state is set before the request is queued, and the request's result
                // is handed to the task built below.
                viewModel.setViewState("VIEW_STATE_LOADING");

                ArrayList validParamIds = new ArrayList<>();
                validParamIds.add("MAIN_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID");
                // The list holds the request-error widget id followed by every id that
                // CountryList.messageWidgetIds returns.
                validParamIds.addAll(CountryList.messageWidgetIds());

                viewModel.navigationState.setValue(validParamIds);

                MainResponseTask task = new MainResponseTask(viewModel, receivedDatasetEntriesIndices);

                ViewModelFactory factory = viewModel.executor;
                Context context = factory.context;
                BasicLoader loader = new BasicLoader(context);
                loader.request = new MinimalRequest(0, "https://data.provider.example/api/app.lender.example/determine-country", new BasicSuccessListener(loader), new BasicErrorListener(loader));
                loader.request.setRetryPolicy(CountryList.defaultRetryPolicy());
                loader.request.setTag(BasicLoader.logTag);
                // Unlike the notification-click request, this callback carries the task, so the
                // response reaches MainResponseTask.
                loader.result = new RemoteQueryCallback(task, context);

                AppLogger.log(("Executing query: " + loader.request.getUrl()), BasicLoader.tag);

                AppSettingsStore settingsStore = AppSettingsStore.getInstance(context);
                // Logged with null params because this request is built without any.
                settingsStore.logNetworkRequest("DetermineCountryRemoteDataSource", loader.request, null);

                CountryList.getInstance(context).add(loader.request);
                break;
            }
            default: {
                HashMap arguments = (HashMap) arg;
                int initialState = MainActivity.INITIAL_STATE;
                // The map must hold the country id and a Boolean that says whether to reset the
                // language; a missing key passes null.
                activity.selectCountry((String) arguments.get("KEY_COUNTRY_TO_SET_AS_ACTIVE"), (Boolean) arguments.get("KEY_RESET_LANGUAGE_TO_COUNTRYS_PREFERRED_ONE"));
                break;
            }
        }
    }
}
