/*
 * Prepares the state the app's startup would leave for the screen tests that extend this class. It
 * starts a LenderServer and puts its address in the "selberex.server" property, clears the app's
 * shared instances, and stores ph, English and a fixed settings JSON in the preferences. It then
 * fills the country list and list types from that server and loads a few English texts. Subclasses
 * build the offers dashboard with dashboard(), wait on asynchronous work with loopUntil() and read
 * pages back with page(); after each test the property is cleared and the server stopped.
 */
package app.forms;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.parser.CountryParser;
import app.push.AppSettingsStore;
import app.push.CountryRepository;
import app.push.UserProfile;
import app.viewmodel.OffersViewModelFactory;
import app.viewmodel.ViewModelFactory;

import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.LenderServer;

/**
 * The screens of the forms as the app shows them, against the stand-in server: the active country
 * is ph with its settings and a few texts, as the startup chain leaves them.
 */
public abstract class ScreenTest {
    /**
     * Settings in the shape the API delivers them: currency symbol on the left, two highlighted
     * offers, and a ten-digit phone number with its prefix and mask. startServer() stores them
     * under PROJECT_SETTINGS_FROM_API.
     */
    protected static final String SETTINGS = "{\"currency\":\"P\",\"currency_alignment_to_left\":true,"
            + "\"highlighted_offers_amount\":2,\"phone_number_max_length\":10,\"phone_number_prefix\":\"+63\","
            + "\"phone_number_mask\":\"### ### ####\"}";
    protected Application app;
    protected LenderServer server;
    protected SharedPreferences preferences;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LenderServer.start(0);
        System.setProperty("selberex.server", server.url());
        // The shared instances are cleared before any store or repository is built below, so that
        // the ones made here and by the screens are tied to this test's application and not to an
        // earlier test's.
        ViewModelFactory.instance = null;
        OffersViewModelFactory.instance = null;
        AppSettingsStore.instance = null;
        UserProfile.instance = null;
        preferences = new AppSettingsStore(app, 7).getPreferences();
        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // repository built next already sees ph and en.
        preferences.edit().putString("ACTIVE_COUNTRY_ID", "ph").putString("APP_INTERFACE_LANGUAGE", "en")
                .putString("PROJECT_SETTINGS_FROM_API", SETTINGS).apply();
        CountryRepository texts = CountryRepository.getInstance(app, new AppSettingsStore(app, 7));
        try (InputStream in = new URL(server.url() + "/api/countries").openStream()) {
            JSONArray countries = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("countries");
            // Clearing first leaves exactly this server's countries in the list, with none twice,
            // even if getInstance returns a repository that already holds entries.
            texts.countries.clear();
            for (int i = 0; i < countries.length(); i++) {
                texts.countries.add(CountryParser.parseCountry(countries.getJSONObject(i)));
            }
        }
        try (InputStream in = new URL(server.url() + "/api/loantypes").openStream()) {
            // Only the reply's "loantypes" array is kept, stored as its JSON text under LOANTYPES.
            preferences.edit().putString("LOANTYPES", new JSONObject(new String(in.readAllBytes(),
                    StandardCharsets.UTF_8)).getJSONArray("loantypes").toString()).apply();
        }
        // ph is selected only after the countries and list types are in place. The texts are keyed
        // by language code, here only en, the language stored above.
        texts.setCountry(app, "ph", false);
        texts.loadDynamicTexts(new JSONObject().put("en", new JSONObject().put("sum", "Sum").put("age", "Age").put("any", "Any")
                .put("settings_saved", "Saved").put("thank_you_for_the_feedback", "Thanks")
                .put("application_no_offers_found", "No offers")));
    }

    @After
    public void stopServer() {
        System.clearProperty("selberex.server");
        server.stop();
    }

    /** Points the app at a server that is down. */
    protected void serverDown() throws Exception {
        // Starting and at once stopping a server yields an address where nothing answers, so later
        // requests to it fail.
        LenderServer gone = LenderServer.start(0);
        gone.stop();
        System.setProperty("selberex.server", gone.url());
    }

    protected static void loopUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is 20 seconds of real time. Each round moves the paused main looper 20 ms
        // ahead, which runs due and delayed posts, then sleeps 10 ms so background threads can
        // progress. If the condition is still false at the deadline, the final assert fails with
        // "reached in time".
        long end = System.nanoTime() + 20_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("reached in time", done.getAsBoolean());
    }

    /** The dashboard as the app starts it, showing page (2 with the given fragment in its place). */
    protected OffersDashboardActivity dashboard(int page, Fragment shown) throws InterruptedException {
        OffersDashboardActivity dashboard = Robolectric.buildActivity(OffersDashboardActivity.class,
                new Intent(app, OffersDashboardActivity.class)).setup().get();
        dashboard.navigateToPage(page);
        // pagerAdapter is reached through the class, so it is static, and the swap happens in the
        // adapter of the dashboard built last; page() reads that same adapter.
        if (shown != null) {
            OffersDashboardActivity.pagerAdapter.replaceFragment(page, shown);
        }
        Fragment expected = shown != null ? shown : (Fragment) OffersDashboardActivity.pagerAdapter.fragments.get(page);
        loopUntil(() -> expected.isResumed() && expected.getView() != null);
        // the notification permission request of the dashboard's start
        shadowOf(dashboard).clearNextStartedActivities();
        return dashboard;
    }

    /** The fragment the dashboard shows on a page. */
    protected static Fragment page(int page) {
        return (Fragment) OffersDashboardActivity.pagerAdapter.fragments.get(page);
    }
}
