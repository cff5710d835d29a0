/*
 * Tests CountryRepository's country selection, its dynamic texts kept per country and language,
 * and its favourites kept per country, all persisted in the AppSettingsStore preferences. setUp
 * installs two fixture countries, Philippines with tl and en and Romania with ro, so setCountry
 * and findCountry work on known data. A repository reached through a second store over the same
 * preferences sees the country saved by the first, and LocaleManager reads the language from store
 * and repository together.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.veltelin.selberex.data.models.CountryModel;
import com.veltelin.selberex.data.models.FavouredOfferReferenceModel;
import com.veltelin.selberex.data.models.LanguageModel;

import app.languagesettings.LocaleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountryRepositoryTest {
    private Application app;
    private AppSettingsStore store;

    /**
     * The country has no flag and no names, and each language uses its code as its display name,
     * in the order given. The first language is the one a reset selects.
     */
    private static CountryModel country(String id, String... languages) {
        ArrayList<LanguageModel> list = new ArrayList<>();
        for (String language : languages) {
            list.add(new LanguageModel(language, language));
        }
        return new CountryModel(id, null, new LinkedHashMap<>(), list);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = new AppSettingsStore(app, 7);
        // The fixture list is set on the repository reached through this store; every test below
        // looks countries up by id in it.
        CountryRepository.fromStore(store).countries = new ArrayList<>(Arrays.asList(country("ph", "tl", "en"), country("ro", "ro")));
    }

    @Test
    public void selectingACountrySavesItAndResetsTheLanguageToTheCountrysFirst() {
        // Passing true resets the interface language to the country's first language, tl, and
        // applies the locale tl-PH to the app's configuration.
        CountryRepository.fromStore(store).setCountry(app, "ph", true);

        CountryRepository other = CountryRepository.fromStore(new AppSettingsStore(app, 7));
        assertEquals("ph", other.countryId);
        assertEquals("ph", other.activeCountry.getId());
        assertEquals("ph", store.getPreferences().getString("ACTIVE_COUNTRY_ID", null));
        assertEquals("tl", store.getPreferences().getString("APP_INTERFACE_LANGUAGE", null));
        assertEquals(new Locale("tl", "PH"), app.getResources().getConfiguration().getLocales().get(0));

        // Passing false leaves the language at tl, even though Romania lists only ro.
        other.setCountry(app, "ro", false);
        assertEquals("tl", LocaleManager.of(store, other).getLanguage(app));
        assertNull(other.findCountry("xx"));
    }

    @Test
    public void textsAreKeptPerCountryAndLanguage() throws Exception {
        CountryRepository texts = CountryRepository.getInstance(app, store);
        texts.setCountry(app, "ph", true);
        // Before any dynamic texts are loaded, translate still gives a text for this key.
        assertEquals("Continue", texts.translate("continue_forward"));
        texts.loadDynamicTexts(new JSONObject("{\"tl\":{\"sum\":\"Halaga\",\"continue_forward\":\"Magpatuloy\"},\"en\":{\"sum\":\"Amount\"}}"));
        assertEquals("Magpatuloy", texts.translate("continue_forward"));
        LocaleManager.of(store, texts).setLanguage(app, texts.activeCountry, "en");
        assertEquals("Amount", CountryRepository.getInstance(app, store).translate("sum"));
        // A key with no text gives an empty string.
        assertEquals("", texts.translate("age"));

        texts.setCountry(app, "ro", true);
        assertEquals("Amount", texts.translate("sum"));
        // Going back to ph without a reset and picking tl again brings back the Tagalog text, so
        // texts loaded earlier survive a country switch.
        texts.setCountry(app, "ph", false);
        LocaleManager.of(store, texts).setLanguage(app, texts.activeCountry, "tl");
        assertEquals("Halaga", texts.translate("sum"));
        // Each language's texts are saved as JSON under a key built from the country id and the
        // language code, here "DYNAMIC_TEXTS_ph_en".
        assertEquals("{\"sum\":\"Amount\"}", store.getPreferences().getString("DYNAMIC_TEXTS_ph_en", null));
    }

    @Test
    public void favouritesAreSavedPerCountry() {
        CountryRepository.fromStore(store).setCountry(app, "ph", false);
        // loadFavourites gives the list for the active country, and save writes it back to the
        // preferences.
        CountryRepository favourites = CountryRepository.loadFavourites(app);
        favourites.favourites.add(new FavouredOfferReferenceModel("payday", "7"));
        favourites.save();

        favourites.setCountry(app, "ro", false);
        // Romania has its own list, which is still empty.
        assertEquals(0, CountryRepository.loadFavourites(app).favourites.size());
        favourites.setCountry(app, "ph", false);
        // After switching back to ph, loading gives the very list object held above, not a copy.
        assertSame(favourites.favourites, CountryRepository.loadFavourites(app).favourites);
        assertEquals("7", favourites.favourites.get(0).getOfferId());
        assertEquals("payday", favourites.favourites.get(0).getLoantype());
    }
}
