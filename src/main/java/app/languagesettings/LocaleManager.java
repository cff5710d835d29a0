package app.languagesettings;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.push.AppSettingsStore;
import app.push.CountryRepository;

import com.veltelin.selberex.data.models.CountryModel;

import java.util.Locale;

/** The app's interface-language manager over the settings store and the country repository. */
public final class LocaleManager {
    public final AppSettingsStore settingsStore;
    public final CountryRepository countryRepository;

    private LocaleManager(AppSettingsStore settingsStore, CountryRepository countryRepository) {
        this.settingsStore = settingsStore;
        this.countryRepository = countryRepository;
    }

    public static LocaleManager of(AppSettingsStore store, CountryRepository countryRepository) {
        return new LocaleManager(store, countryRepository);
    }

    /** The saved interface language, or "en" when none was saved. */
    public String getLanguage(Context context) {
        return settingsStore.getPreferences().getString("APP_INTERFACE_LANGUAGE", "en");
    }

    /** Saves lang as APP_INTERFACE_LANGUAGE and applies it (with the country as region, if any). */
    public void setLanguage(Context context, CountryModel country, String lang) {
        settingsStore.getPreferences().edit().putString("APP_INTERFACE_LANGUAGE", lang).apply();
        Locale locale = country == null ? new Locale(lang) : new Locale(lang, country.getId().toUpperCase(Locale.ROOT));
        Locale.setDefault(locale);
        apply(context.getResources(), locale);
        apply(context.getApplicationContext().getResources(), locale);
    }

    /** The flow role (ViewHolderWrapper kind 2): the language source sends a collector nothing. */
    public void collect(Object collector) {
    }

    private static void apply(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
