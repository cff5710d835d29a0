/*
 * Robolectric tests that launch MainActivity the way the launcher or a link would, and check three
 * things: which screen it starts next, what it writes to the app's shared preferences, and which
 * requests reach a local LenderServer and in what order. Before each test, a fresh server is
 * started, the app is pointed at it through the selberex.server system property, and the app's
 * singletons are cleared so they are rebuilt for this test's application. After each test, the
 * property and the static release-logging flag are reset and the server is stopped. The helpers
 * loopUntil and nextScreen pump the main looper while background work runs, so assertions only run
 * once a result has arrived.
 */
package com.veltelin.selberex.ui.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.push.AppSettingsStore;
import app.push.UserProfile;
import app.viewmodel.OffersViewModelFactory;
import app.viewmodel.ViewModelFactory;

import com.veltelin.selberex.BaseApplication;
import com.veltelin.selberex.R;
import com.veltelin.selberex.ui.activities.deeplink.DeepLinkActivity;
import com.veltelin.selberex.ui.activities.intro.IntroActivity;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.LenderServer;

/** The startup chain as the launcher starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private LenderServer server;
    private SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        server = LenderServer.start(0);
        // Every request of the chain follows this property. The failure test swaps it to a dead
        // server's URL and back, and tearDown clears it so it cannot leak into other test classes.
        System.setProperty("selberex.server", server.url());
        // the app's singletons hold the application of the test that made them
        ViewModelFactory.instance = null;
        OffersViewModelFactory.instance = null;
        AppSettingsStore.instance = null;
        UserProfile.instance = null;
        // These are the same preferences the app writes. Tests seed flags such as INTRO_COMPLETED
        // into them before launching and read the chain's results back from them afterwards.
        preferences = new AppSettingsStore(RuntimeEnvironment.getApplication(), 7).getPreferences();
    }

    @After
    public void tearDown() {
        // The release-logging test sets this static flag to true, and it would otherwise stay true
        // for every later test in the same JVM.
        BaseApplication.releaseVersionLoggingEnabled = false;
        System.clearProperty("selberex.server");
        server.stop();
    }

    /**
     * Polls for up to 20 seconds (20_000_000_000 ns). Each round idles the main looper so posted
     * callbacks run, then sleeps 20 ms so background threads make progress. The final assert fails
     * the test if the condition never held, rather than letting it continue on stale state.
     */
    static void loopUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("reached in time", done.getAsBoolean());
    }

    /**
     * Peeks first so the wait does not consume the started intent, then pops it. A second call on
     * the same activity therefore waits for a newer start instead of returning the same one.
     */
    private static Intent nextScreen(MainActivity activity) throws InterruptedException {
        loopUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ActivityController<MainActivity> launch() {
        // setup() drives the activity through creation to resumed and visible, which is what kicks
        // off the startup chain.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * With the intro done and the server resolving MX, a single launch must reach the dashboard
     * and finish MainActivity. On the way it must store the country in lower case ("mx") with
     * interface language "es", save settings and loan types, send the referrer once and register
     * the device.
     */
    @Test
    public void launchRunsTheChainAndOpensTheDashboard() throws Exception {
        preferences.edit().putBoolean("INTRO_COMPLETED", true).apply();
        server.setCountryCode("MX");
        MainActivity activity = launch().get();

        assertEquals(OffersDashboardActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("mx", preferences.getString("ACTIVE_COUNTRY_ID", null));
        assertEquals("es", preferences.getString("APP_INTERFACE_LANGUAGE", null));
        assertTrue(preferences.getString("PROJECT_SETTINGS_FROM_API", "").contains("currency"));
        assertTrue(preferences.getString("LOANTYPES", "").startsWith("["));
        assertTrue(preferences.getBoolean("REFERRER_INFORMATION_SENT", false));
        assertEquals(1, server.referrers().size());
        String instance = preferences.getString("APP_INSTANCE_ID", null);
        assertTrue(server.device(instance).has("can_see_notifications"));
        String requests = String.join("\n", server.requests());
        // Each indexOf starts searching at the previous match's position, so the steps must appear
        // in this order in the joined log. "/determine-country" carries no method, so it matches
        // whatever method the app uses.
        String[] chain = {"GET /api/countries", "/determine-country", "GET /api/client.example-mx/dynamic-texts",
                "GET /api/client.example-mx/settings", "POST /api/app.lender.example-mx/referrer-information",
                "POST /api/user", "GET /api/user?app_instance_id=", "GET /api/loantypes"};
        int at = 0;
        for (String step : chain) {
            at = requests.indexOf(step, at);
            assertTrue(step + " in order in\n" + requests, at >= 0);
        }
    }

    /**
     * Both launches happen within one test run. The second must skip the referrer and the user
     * POST but still fetch loan types again, so loan types are fetched 2 times and the others
     * once.
     */
    @Test
    public void secondLaunchTheSameDaySendsNoReferrerNorUserPost() throws Exception {
        preferences.edit().putBoolean("INTRO_COMPLETED", true).apply();
        nextScreen(launch().get());
        nextScreen(launch().get());

        assertEquals(1, server.referrers().size());
        // An exact match counts only the bare user POST, while the loan-type lines are matched by
        // prefix because they may carry a query.
        assertEquals(1, server.requests().stream().filter(r -> r.equals("POST /api/user")).count());
        assertEquals(2, server.requests().stream().filter(r -> r.startsWith("GET /api/loantypes")).count());
    }

    /**
     * A link opened in DeepLinkActivity must be forwarded to MainActivity with the same data,
     * after which DeepLinkActivity finishes. The chain then stores the country lower-cased from
     * "MX" to "mx", keeps the credit type for the dashboard, remembers the link and reports it to
     * the server.
     */
    @Test
    public void appLinkCarriesItsCountryAndListTypeThroughTheChain() throws Exception {
        preferences.edit().putBoolean("INTRO_COMPLETED", true).apply();
        Uri link = Uri.parse("https://www.app.sample.example/offers?country_id=MX&credit_type_id=mx-payday");
        DeepLinkActivity linkActivity = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // The forwarding happens synchronously during setup, so no looping is needed here.
        Intent main = shadowOf(linkActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(link, main.getData());
        assertTrue(linkActivity.isFinishing());

        nextScreen(Robolectric.buildActivity(MainActivity.class, main).setup().get());
        assertEquals("mx", preferences.getString("ACTIVE_COUNTRY_ID", null));
        assertEquals("mx-payday", preferences.getString("LOANTYPE_ID_FROM_DEEPLINK", null));
        assertEquals(link.toString(), preferences.getString("LAST_KNOWN_DEEP_LINK_THAT_OPENED_THIS_APP", null));
        assertTrue(server.deepLinks().contains(link.toString()));
    }

    /**
     * A deferred link is seeded into a separate preferences file under the key "deeplink". After
     * one launch its credit type must be stored and the processed flag set.
     */
    @Test
    public void deferredLinkIsHandledOnce() throws Exception {
        preferences.edit().putBoolean("INTRO_COMPLETED", true).apply();
        RuntimeEnvironment.getApplication().getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0)
                .edit().putString("deeplink", "https://www.app.sample.example/?credit_type_id=ph-payday").apply();

        nextScreen(launch().get());
        assertEquals("ph-payday", preferences.getString("LOANTYPE_ID_FROM_DEEPLINK", null));
        assertTrue(preferences.getBoolean("DEFERRED_DEEP_LINK_PROCESSED", false));
    }

    /**
     * A notification tap with an outside URL must open that URL with ACTION_VIEW and report the
     * click with push_notification_url. A tap with a URL on the app's own site must instead
     * produce an intent carrying that link, which, fed back into MainActivity, switches the
     * country to "ua" and loads its texts.
     */
    @Test
    public void notificationTapIsReportedAndOpensItsUrlOutsideOrAppliesAnOwnSiteLink() throws Exception {
        preferences.edit().putBoolean("INTRO_COMPLETED", true).apply();
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("EXTRA_USER_TAPPED_ON_NOTIFICATION", true)
                .putExtra("EXTRA_URL_TO_OPEN", "https://lender.example/loan");

        Intent opened = nextScreen(Robolectric.buildActivity(MainActivity.class, tap).setup().get());
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://lender.example/loan", opened.getDataString());
        // The click report is sent asynchronously, so it is awaited separately from the screen
        // start.
        loopUntil(() -> server.notificationClicks().size() == 1);
        assertEquals("https://lender.example/loan", server.notificationClicks().get(0).get("push_notification_url"));

        String own = "https://www.app.sample.example/offers?country_id=ua&language_id=en&credit_type_id=ua-card";
        // The same tap intent is reused, so EXTRA_USER_TAPPED_ON_NOTIFICATION stays true and only
        // the URL changes.
        tap.putExtra("EXTRA_URL_TO_OPEN", own);
        opened = nextScreen(Robolectric.buildActivity(MainActivity.class, tap).setup().get());
        assertEquals(own, opened.getDataString());
        // The intent produced by the own-site tap is started as MainActivity again, as the system
        // would do.
        opened = nextScreen(Robolectric.buildActivity(MainActivity.class, opened).setup().get());
        assertEquals(OffersDashboardActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ua", preferences.getString("ACTIVE_COUNTRY_ID", null));
        assertEquals(own, preferences.getString("LAST_KNOWN_DEEP_LINK_THAT_OPENED_THIS_APP", null));
        assertTrue(server.requests().contains("GET /api/client.example-ua/dynamic-texts"));
    }

    /**
     * Country and language already saved ("mx", "en") must survive the chain unchanged. The
     * dynamic texts are fetched for mx, and the activity's own configuration must use English.
     */
    @Test
    public void savedCountryAndLanguageWinOverTheServersOnes() throws Exception {
        preferences.edit().putBoolean("INTRO_COMPLETED", true).putString("ACTIVE_COUNTRY_ID", "mx")
                .putString("APP_INTERFACE_LANGUAGE", "en").apply();
        MainActivity activity = launch().get();
        nextScreen(activity);

        assertTrue(server.requests().contains("GET /api/client.example-mx/dynamic-texts"));
        assertEquals("mx", preferences.getString("ACTIVE_COUNTRY_ID", null));
        assertEquals("en", preferences.getString("APP_INTERFACE_LANGUAGE", null));
        assertEquals("en", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /**
     * When the server resolves no country, the selection grid must appear with its names in
     * strictly ascending order and at least 3 entries. Tapping the first entry selects the country
     * whose English name equals the button text and moves on to the dashboard.
     */
    @Test
    public void unknownCountryShowsTheSortedGridAndATapGoesOn() throws Exception {
        preferences.edit().putBoolean("INTRO_COMPLETED", true).apply();
        server.setCountryCode(null);
        MainActivity activity = launch().get();
        View grid = activity.findViewById(R.id.country_selection_container);
        loopUntil(() -> grid.getVisibility() == View.VISIBLE);

        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // A measure spec of 0 means UNSPECIFIED with size 0. The layout call then gives the list a
        // 1080x1920 area so it creates its child rows.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        // Starting from the empty string makes the first name pass only if it is non-empty. The
        // strict "<" below also fails on duplicate names.
        String previous = "";
        for (int i = 0; i < recycler.getChildCount(); i++) {
            String name = ((TextView) recycler.getChildAt(i).findViewById(R.id.country_button)).getText().toString();
            assertTrue(previous + " before " + name, previous.compareTo(name) < 0);
            previous = name;
        }
        assertTrue(recycler.getChildCount() >= 3);
        TextView first = recycler.getChildAt(0).findViewById(R.id.country_button);
        first.performClick();

        assertEquals(OffersDashboardActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        assertEquals(first.getText().toString(), activity.countrySelector.activeCountry.getLocalizedName("en"));
    }

    /**
     * A server is started and stopped at once just to obtain a URL with nothing behind it. The
     * chain must then fail with the "No internet connection." banner and a visible continue
     * button. Once the property points back at the live server, pressing continue must run the
     * chain through to the dashboard.
     */
    @Test
    public void failedStepShowsTheBannerAndContinueRestartsTheChain() throws Exception {
        preferences.edit().putBoolean("INTRO_COMPLETED", true).apply();
        LenderServer gone = LenderServer.start(0);
        gone.stop();
        System.setProperty("selberex.server", gone.url());
        MainActivity activity = launch().get();
        View retry = activity.findViewById(R.id.continue_button);
        loopUntil(() -> retry.getVisibility() == View.VISIBLE);

        TextView banner = activity.findViewById(R.id.message_widget_text);
        assertEquals("No internet connection.", banner.getText().toString());
        // The banner's visibility is checked on the sliding container's parent, the view this test
        // expects to become visible when the message shows.
        assertEquals(View.VISIBLE, ((View) activity.findViewById(R.id.message_widget_sliding_container).getParent()).getVisibility());

        System.setProperty("selberex.server", server.url());
        retry.performClick();
        assertEquals(OffersDashboardActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }

    /**
     * Without INTRO_COMPLETED, MainActivity starts the intro and stays alive. The intro has 3
     * pages: one click selects the second indicator while the flag is still false, and the third
     * click sets the flag, starts MainActivity and finishes the intro. Delivering that intent as a
     * new intent to the existing MainActivity must then show the country grid, because the country
     * is unknown.
     */
    @Test
    public void introCompletedReturnsToTheCountryGrid() throws Exception {
        server.setCountryCode(null);
        ActivityController<MainActivity> main = launch();
        Intent intro = nextScreen(main.get());
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        assertFalse(main.get().isFinishing());

        IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        View button = introActivity.findViewById(R.id.continue_button);
        button.performClick();
        // Lets the page change and the indicator update run before the indicators are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup indicators = introActivity.findViewById(R.id.control_view);
        assertEquals(3, indicators.getChildCount());
        assertEquals(R.drawable.bg_page_indicator, indicator(indicators, 0));
        assertEquals(R.drawable.bg_page_indicator_selected, indicator(indicators, 1));
        assertFalse(preferences.getBoolean("INTRO_COMPLETED", false));
        button.performClick();
        button.performClick();

        assertTrue(preferences.getBoolean("INTRO_COMPLETED", false));
        Intent back = shadowOf(introActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(introActivity.isFinishing());
        main.newIntent(back);
        View grid = main.get().findViewById(R.id.country_selection_container);
        loopUntil(() -> grid.getVisibility() == View.VISIBLE);
    }

    /**
     * With MX resolved before the intro, the first intro page and its button must already show the
     * Spanish texts.
     */
    @Test
    public void introOfAKnownCountryShowsItsTexts() throws Exception {
        server.setCountryCode("MX");
        Intent intro = nextScreen(launch().get());
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

        IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        View pager = introActivity.findViewById(R.id.intro_pager);
        // Exact measure specs give ViewPager2 a real size, so it binds the first page and its text
        // view can be found.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        TextView page = introActivity.findViewById(R.id.intro_page_text);
        assertEquals("Ofertas de préstamos de muchos prestamistas en un solo lugar", page.getText().toString());
        assertEquals("Continuar", ((TextView) introActivity.findViewById(R.id.continue_button)).getText().toString());
    }

    /**
     * Each indicator is a group whose first child carries the drawable, and the shadow reports
     * which resource id that drawable was created from.
     */
    private static int indicator(android.view.ViewGroup indicators, int page) {
        View image = ((android.view.ViewGroup) indicators.getChildAt(page)).getChildAt(0);
        return shadowOf(image.getBackground()).getCreatedFromResId();
    }

    /**
     * The extra must be saved as a preference on launch. A later launch without the extra must
     * still set the static flag from that saved value, which is why the flag is reset to false in
     * between.
     */
    @Test
    public void releaseLoggingExtraIsStoredAndReadBack() throws Exception {
        Intent withExtra = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("RELEASE_VERSION_LOGGING_ENABLED", true);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, withExtra).setup();
        assertTrue(preferences.getBoolean("RELEASE_VERSION_LOGGING_ENABLED", false));
        // Waiting for the first hand-off lets its chain finish before the second launch starts.
        nextScreen(first.get());

        BaseApplication.releaseVersionLoggingEnabled = false;
        nextScreen(launch().get());
        assertTrue(BaseApplication.releaseVersionLoggingEnabled);
    }
}
