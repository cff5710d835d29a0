package io.sentry;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.push.AppSettingsStore;
import app.push.CountryRepository;

import com.veltelin.selberex.data.models.CountryModel;

import java.util.Locale;

/**
 * The app's interface-language manager (J, H, W; e holds the AppSettingsStore, i the
 * CountryRepository). The same name is also the receiving-time row binding
 * (new h1_2(root, 10, checkBox): e is the root, i the CheckBox).
 */
public final class h1_2 {
    public final Object e;
    public final Object i;

    public h1_2(Object e, int kind, Object i) {
        this.e = e;
        this.i = i;
    }

    public static h1_2 J(AppSettingsStore store, CountryRepository countryRepository) {
        return new h1_2(store, 0, countryRepository);
    }

    /** The saved interface language, or "en" when none was saved. */
    public String H(Context context) {
        return ((AppSettingsStore) e).getPreferences().getString("APP_INTERFACE_LANGUAGE", "en");
    }

    /** Saves lang as APP_INTERFACE_LANGUAGE and applies it (with the country as region, if any). */
    public void W(Context context, CountryModel country, String lang) {
        ((AppSettingsStore) e).getPreferences().edit().putString("APP_INTERFACE_LANGUAGE", lang).apply();
        Locale locale = country == null ? new Locale(lang) : new Locale(lang, country.getId().toUpperCase(Locale.ROOT));
        Locale.setDefault(locale);
        apply(context.getResources(), locale);
        apply(context.getApplicationContext().getResources(), locale);
    }

    /** The flow role (ViewHolderWrapper kind 2): the language source sends a collector nothing. */
    public void q(Object collector) {
    }

    private static void apply(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
