package app.push;

import android.content.Context;
import android.content.SharedPreferences;

import app.logging.AppLogger;

import com.veltelin.selberex.data.models.CountryModel;
import com.veltelin.selberex.data.models.FavouredOfferReferenceModel;

import app.languagesettings.LocaleManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's translations, its countries (the list, the active one) and the favourites of the
 * active country. Every static factory returns the one instance of the application, so a
 * country set through one name is seen through all the others.
 */
public class CountryRepository {
    private static CountryRepository instance;

    public final AppSettingsStore settingsStore;
    public ArrayList<CountryModel> countries = new ArrayList<>();
    public CountryModel activeCountry;
    /** The active country id, under each name the callers read. */
    public String countryId;
    public String countryCode;
    public String code;
    public String i;
    public String value;
    /** The favourite references of the active country, one list under three names. */
    public final ArrayList<FavouredOfferReferenceModel> items = new ArrayList<>();
    public final ArrayList<FavouredOfferReferenceModel> content = items;
    public final ArrayList<FavouredOfferReferenceModel> favourites = items;

    private JSONObject texts = new JSONObject();
    private String textsKey;

    private CountryRepository(AppSettingsStore settingsStore) {
        this.settingsStore = settingsStore;
        countryId = countryCode = code = i = value = preferences().getString("ACTIVE_COUNTRY_ID", null);
    }

    private static synchronized CountryRepository shared(Context context, AppSettingsStore store) {
        Context application = (store.context != null ? store.context : context).getApplicationContext();
        if (instance == null || instance.settingsStore.context.getApplicationContext() != application) {
            instance = new CountryRepository(new AppSettingsStore(application, 7));
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return settingsStore.getPreferences();
    }

    // Translations.

    public static CountryRepository getInstance(Context context, AppSettingsStore store) {
        return shared(context, store);
    }

    public static CountryRepository create(Context context, AppSettingsStore store) {
        return shared(context, store);
    }

    public static CountryRepository forContext(Context context, AppSettingsStore store) {
        return shared(context, store);
    }

    public static CountryRepository forStrings(Context context, AppSettingsStore store) {
        return shared(context, store);
    }

    public static CountryRepository forTranslations(Context context, AppSettingsStore store) {
        return shared(context, store);
    }

    public static CountryRepository loadTranslations(Context context, AppSettingsStore store) {
        return shared(context, store);
    }

    public static CountryRepository translations(Context context, AppSettingsStore store) {
        return shared(context, store);
    }

    public static CountryRepository localizerFor(Context context, AppSettingsStore store) {
        return shared(context, store);
    }

    public static CountryRepository createStrings(Context context, AppSettingsStore store) {
        return shared(context, store);
    }

    /** Texts are kept per country and interface language. */
    private String textsKey(String language) {
        return "DYNAMIC_TEXTS_" + countryId + "_" + language;
    }

    /**
     * Stores the server's texts of the active country, which hold each of its languages
     * ({language: {key: text}}), so a language picked later finds its texts without a request.
     */
    public void loadDynamicTexts(JSONObject dynamicTexts) {
        SharedPreferences.Editor editor = preferences().edit();
        for (Iterator<String> languages = dynamicTexts.keys(); languages.hasNext(); ) {
            String language = languages.next();
            editor.putString(textsKey(language), String.valueOf(dynamicTexts.optJSONObject(language)));
        }
        editor.apply();
        textsKey = null;
    }

    /**
     * The text for key in the active country and language. Until texts for those are stored, the
     * texts last used stay in use; a key they lack gives the app's own string of that name (the
     * texts shown before any country is chosen), else "".
     */
    public String getText(String key) {
        String key2 = textsKey(LocaleManager.of(settingsStore, this).getLanguage(settingsStore.context));
        if (!key2.equals(textsKey)) {
            String saved = preferences().getString(key2, null);
            if (saved != null) {
                try {
                    texts = new JSONObject(saved);
                    textsKey = key2;
                } catch (JSONException e) {
                    AppLogger.logException(e, true);
                }
            }
        }
        if (texts.has(key)) {
            return texts.optString(key);
        }
        Context context = settingsStore.context;
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public String translate(String key) {
        return getText(key);
    }

    public String getString(String key) {
        return getText(key);
    }

    public String localize(String key) {
        return getText(key);
    }

    public String get(String key) {
        return getText(key);
    }

    // Countries.

    public static CountryRepository createSelector(AppSettingsStore store) {
        return shared(null, store);
    }

    public static CountryRepository fromSettings(AppSettingsStore store) {
        return shared(null, store);
    }

    public static CountryRepository fromStore(AppSettingsStore store) {
        return shared(null, store);
    }

    public static CountryRepository load(AppSettingsStore store) {
        return shared(null, store);
    }

    public static CountryRepository loadCountry(AppSettingsStore store) {
        return shared(null, store);
    }

    public static CountryRepository forCountry(AppSettingsStore store) {
        return shared(null, store);
    }

    public static CountryRepository forLocale(AppSettingsStore store) {
        return shared(null, store);
    }

    public static CountryRepository createLocale(AppSettingsStore store) {
        return shared(null, store);
    }

    public static CountryRepository infoFor(AppSettingsStore store) {
        return shared(null, store);
    }

    public static CountryRepository preload(AppSettingsStore store) {
        return shared(null, store);
    }

    /** The active country id; null sends the screen back to the start (AppLogger.shouldRedirect). */
    public static String getRedirectUrl(AppSettingsStore store) {
        return shared(null, store).countryId;
    }

    /** The country with this id among the loaded ones, or null. */
    public CountryModel findCountry(String id) {
        for (CountryModel country : countries) {
            if (country.getId().equals(id)) {
                return country;
            }
        }
        return null;
    }

    public CountryModel findByCode(String id) {
        return findCountry(id);
    }

    /**
     * Makes id the active country and saves it as ACTIVE_COUNTRY_ID. With resetLanguage, the
     * interface switches to the country's preferred language, the first one it lists.
     */
    public void setCountry(Context context, String id, boolean resetLanguage) {
        CountryModel country = findCountry(id);
        activeCountry = country;
        countryId = countryCode = code = i = value = id;
        preferences().edit().putString("ACTIVE_COUNTRY_ID", id).apply();
        if (resetLanguage && country != null && !country.getLanguages().isEmpty()) {
            LocaleManager.of(settingsStore, this).setLanguage(context, country, country.getLanguages().get(0).getId());
        }
        loadFavouriteList();
    }

    public void selectCountry(Context context, String id, Boolean resetLanguage) {
        setCountry(context, id, resetLanguage);
    }

    // Favourites.

    public static CountryRepository favourites(Context context) {
        return loadFavourites(context);
    }

    /** The shared instance with the active country's favourites read from the preferences. */
    public static CountryRepository loadFavourites(Context context) {
        CountryRepository repository = shared(context, new AppSettingsStore(context, 7));
        repository.loadFavouriteList();
        return repository;
    }

    private void loadFavouriteList() {
        items.clear();
        JSONArray list = settingsStore.getFavouredOffers().optJSONArray(String.valueOf(countryId));
        for (int n = 0; list != null && n < list.length(); n++) {
            JSONObject reference = list.optJSONObject(n);
            items.add(new FavouredOfferReferenceModel(reference.optString("loantype"), reference.optString("offerId")));
        }
    }

    /** Writes the favourites of the active country into FAVOURED_OFFERS_REFERENCES_IN_ALL_COUNTRIES. */
    public void save() {
        try {
            JSONArray list = new JSONArray();
            for (FavouredOfferReferenceModel reference : items) {
                list.put(new JSONObject().put("loantype", reference.getLoantype()).put("offerId", reference.getOfferId()));
            }
            JSONObject all = settingsStore.getFavouredOffers().put(String.valueOf(countryId), list);
            preferences().edit().putString("FAVOURED_OFFERS_REFERENCES_IN_ALL_COUNTRIES", all.toString()).apply();
        } catch (JSONException e) {
            AppLogger.logException(e, true);
        }
    }
}
