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
 * active country. getInstance returns the one instance of the application.
 */
public class CountryRepository {
    private static CountryRepository instance;

    public final AppSettingsStore settingsStore;
    public ArrayList<CountryModel> countries = new ArrayList<>();
    public CountryModel activeCountry;
    /** The active country id. */
    public String countryId;
    /** The favourite references of the active country. */
    public final ArrayList<FavouredOfferReferenceModel> favourites = new ArrayList<>();

    private JSONObject texts = new JSONObject();
    private String textsKey;

    private CountryRepository(AppSettingsStore settingsStore) {
        this.settingsStore = settingsStore;
        countryId = preferences().getString("ACTIVE_COUNTRY_ID", null);
    }

    public static synchronized CountryRepository getInstance(Context context, AppSettingsStore store) {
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
    public String translate(String key) {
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

    // Countries.

    public static CountryRepository fromStore(AppSettingsStore store) {
        return getInstance(null, store);
    }

    /** The active country id; null sends the screen back to the start (AppLogger.shouldRedirect). */
    public static String getRedirectUrl(AppSettingsStore store) {
        return getInstance(null, store).countryId;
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

    /**
     * Makes id the active country and saves it as ACTIVE_COUNTRY_ID. With resetLanguage, the
     * interface switches to the country's preferred language, the first one it lists.
     */
    public void setCountry(Context context, String id, boolean resetLanguage) {
        CountryModel country = findCountry(id);
        activeCountry = country;
        countryId = id;
        preferences().edit().putString("ACTIVE_COUNTRY_ID", id).apply();
        if (resetLanguage && country != null && !country.getLanguages().isEmpty()) {
            LocaleManager.of(settingsStore, this).setLanguage(context, country, country.getLanguages().get(0).getId());
        }
        loadFavouriteList();
    }

    // Favourites.

    /** The shared instance with the active country's favourites read from the preferences. */
    public static CountryRepository loadFavourites(Context context) {
        CountryRepository repository = getInstance(context, new AppSettingsStore(context, 7));
        repository.loadFavouriteList();
        return repository;
    }

    private void loadFavouriteList() {
        favourites.clear();
        JSONArray list = settingsStore.getFavouredOffers().optJSONArray(String.valueOf(countryId));
        for (int n = 0; list != null && n < list.length(); n++) {
            JSONObject reference = list.optJSONObject(n);
            favourites.add(new FavouredOfferReferenceModel(reference.optString("loantype"), reference.optString("offerId")));
        }
    }

    /** Writes the favourites of the active country into FAVOURED_OFFERS_REFERENCES_IN_ALL_COUNTRIES. */
    public void save() {
        try {
            JSONArray list = new JSONArray();
            for (FavouredOfferReferenceModel reference : favourites) {
                list.put(new JSONObject().put("loantype", reference.getLoantype()).put("offerId", reference.getOfferId()));
            }
            JSONObject all = settingsStore.getFavouredOffers().put(String.valueOf(countryId), list);
            preferences().edit().putString("FAVOURED_OFFERS_REFERENCES_IN_ALL_COUNTRIES", all.toString()).apply();
        } catch (JSONException e) {
            AppLogger.logException(e, true);
        }
    }
}
