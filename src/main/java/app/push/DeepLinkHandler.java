/*
 * Applies an incoming deep link to stored app settings: when its host passes a check, it leaves a
 * Sentry breadcrumb, switches country and maybe language from the query, keeps a credit type id,
 * and saves the whole link. Every step runs in one try block, so any exception is logged and the
 * rest of the link is not applied.
 */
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
                String countryId = uri.getQueryParameter("country_id");
                if (countryId != null) {
                    // The lowercased id is used both for the lookup and for setCountry, so "DE"
                    // and "de" select the same country.
                    String countryCode = countryId.toLowerCase();
                    CountryRepository countryRepository = CountryRepository.fromStore(appSettingsStore);
                    CountryModel country = countryRepository.findCountry(countryCode);
                    // An unknown country skips only the country and language steps; the credit
                    // type and link below are still stored.
                    if (country != null) {
                        String languageId = uri.getQueryParameter("language_id");
                        if (languageId != null) {
                            // The language counts only when it is one of this country's languages,
                            // matched by id through predicate kind 0; otherwise the country is set
                            // just as when no language is given.
                            if (country.getLanguages().stream().anyMatch(new ModelIdMatchPredicate(languageId, 0))) {
                                countryRepository.setCountry(context, countryCode, false);
                                LocaleManager.of(appSettingsStore, countryRepository).setLanguage(context, country, languageId);
                            } else {
                                countryRepository.setCountry(context, countryCode, true);
                            }
                        } else {
                            countryRepository.setCountry(context, countryCode, true);
                        }
                    }
                }
                String creditTypeId = uri.getQueryParameter("credit_type_id");
                if (creditTypeId != null) {
                    SharedPreferences.Editor edit = appSettingsStore.getPreferences().edit();
                    edit.putString("LOANTYPE_ID_FROM_DEEPLINK", creditTypeId);
                    edit.apply();
                }
                // Each accepted link overwrites the last stored one, even when it carried no
                // parameters.
                String link = uri.toString();
                SharedPreferences.Editor linkEditor = appSettingsStore.getPreferences().edit();
                linkEditor.putString("LAST_KNOWN_DEEP_LINK_THAT_OPENED_THIS_APP", link);
                linkEditor.apply();
            }
        } catch (Exception e) {
            AppLogger.logException(e, true);
        }
    }
}
