package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import app.logging.AppLogger;

import com.veltelin.selberex.data.models.CountryModel;

import io.sentry.Breadcrumb;
import io.sentry.Sentry;
import io.sentry.SentryLevel;
import app.languagesettings.LocaleManager;

public abstract class DeepLinkHandler {
    public static final String TAG = "app.sample.example | " + DeepLinkHandler.class.getSimpleName();

    public static void handleDeepLink(Context context, AppSettingsStore appSettingsStore, Uri uri) {
        try {
            AppLogger.log("validateAndExtractDataFromDeepLink: " + uri, TAG);
            if (uri.getHost() == null || "https://www.app.sample.example".contains(uri.getHost())) {
                Breadcrumb breadcrumb = new Breadcrumb();
                breadcrumb.setCategory("ValidateAndExtractDataFromDeepLink");
                breadcrumb.setLevel(SentryLevel.INFO);
                breadcrumb.setMessage(uri.toString());
                Sentry.addBreadcrumb(breadcrumb);
                String queryParameter = uri.getQueryParameter("country_id");
                if (queryParameter != null) {
                    // Country ids are lower-cased before lookup, so "XX" and "xx" select the same
                    // country.
                    String lowerCase = queryParameter.toLowerCase();
                    CountryRepository countryRepository = CountryRepository.fromSettings(appSettingsStore);
                    CountryModel country = countryRepository.findCountry(lowerCase);
                    if (country != null) {
                        String queryParameter2 = uri.getQueryParameter("language_id");
                        if (queryParameter2 != null) {
                            // The language is applied only when the matched country lists it. The
                            // third argument to setCountry is false on that path and true on every
                            // other path.
                            if (country.getLanguages().stream().anyMatch(new ModelIdMatchPredicate(queryParameter2, 0))) {
                                countryRepository.setCountry(context, lowerCase, false);
                                LocaleManager.of(appSettingsStore, countryRepository).setLanguage(context, country, queryParameter2);
                            } else {
                                countryRepository.setCountry(context, lowerCase, true);
                            }
                        } else {
                            countryRepository.setCountry(context, lowerCase, true);
                        }
                    }
                }
                // The credit type is stored even when no country parameter was given or no country
                // matched.
                String queryParameter3 = uri.getQueryParameter("credit_type_id");
                if (queryParameter3 != null) {
                    SharedPreferences.Editor edit = appSettingsStore.getPreferences().edit();
                    edit.putString("LOANTYPE_ID_FROM_DEEPLINK", queryParameter3);
                    edit.apply();
                }
                // The whole link is saved last, even when none of its parameters were recognised.
                String uri2 = uri.toString();
                SharedPreferences.Editor edit2 = appSettingsStore.getPreferences().edit();
                edit2.putString("LAST_KNOWN_DEEP_LINK_THAT_OPENED_THIS_APP", uri2);
                edit2.apply();
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed. Preferences written before the failure stay
            // written.
            AppLogger.logException(e, true);
        }
    }
}
