/*
 * Drives the dashboard's profile page at pager position 2 through the ScreenTest helpers. Tapping
 * a tagged entry replaces page 2 with the matching sub-page, and back navigation restores the
 * profile page. Language and country picks run against the test server. Each pick stores a
 * preference, starts a fresh dashboard carrying a navigate-to-settings extra and finishes the old
 * one. The restarted dashboard is then checked for texts in the new language. A country pick that
 * fails is checked to keep the stored country and raise an error message instead.
 */
package details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.countrysettings.OfferItemType;
import app.feedback.FeedbackFragment;
import app.forms.ScreenTest;
import app.languagesettings.OfferCardItem;
import app.offersection.OfferSectionItem;
import app.push.AppSettingsStore;
import app.push.CountryRepository;

import com.veltelin.selberex.R;
import com.veltelin.selberex.data.models.CountryModel;
import com.veltelin.selberex.data.models.MessageModel;
import com.veltelin.selberex.data.models.OffersListTypeModel;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quatalio.QuataLioFragment;

/** The dashboard's profile page and the language and country settings it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePagesTest extends ScreenTest {
    /**
     * Waits for page 2 to have a view, then clicks the first child of the entries container whose
     * tag equals the key. A key with no matching entry fails the test instead of doing nothing.
     */
    private static void tap(String key) throws InterruptedException {
        loopUntil(() -> page(2).getView() != null);
        ViewGroup entries = page(2).getView().findViewById(R.id.profile_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (key.equals(entries.getChildAt(i).getTag())) {
                entries.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + key);
    }

    /**
     * Measures and lays out the list in a fixed 1080 by 1920 frame so its rows are bound as child
     * views, which the getChildAt calls in the tests rely on.
     */
    private static RecyclerView list() {
        RecyclerView list = page(2).getView().findViewById(R.id.settings_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void profileLeadsToItsPages() throws Exception {
        // With no page passed, page 2 is expected to be the profile page itself.
        OffersDashboardActivity dashboard = dashboard(2, null);
        assertTrue(page(2) instanceof OfferDetailItem);

        tap("language");
        assertTrue(page(2) instanceof OfferCardItem);
        // Each back press must restore the profile page, because the next tap searches its
        // entries.
        dashboard.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(page(2) instanceof OfferDetailItem);
        tap("country");
        assertTrue(page(2) instanceof OfferItemType);
        dashboard.getOnBackPressedDispatcher().onBackPressed();
        tap("news");
        assertTrue(page(2) instanceof QuataLioFragment);
        assertDrawnWithoutHeaderActions();
        dashboard.getOnBackPressedDispatcher().onBackPressed();
        // The feedback sub-page is tapped through the same entries container, so "bug_report" is
        // found on it without a back press in between.
        tap("feedback");
        assertTrue(page(2) instanceof OfferSectionItem);
        tap("bug_report");
        assertTrue(page(2) instanceof FeedbackFragment);
        // The tapped entry's key reaches the feedback page as its EXTRA_FEEDBACK_TYPE_ID argument.
        assertEquals("bug_report", page(2).getArguments().getString("EXTRA_FEEDBACK_TYPE_ID"));
        assertDrawnWithoutHeaderActions();
    }

    /** The sub-page's pager item is drawn and its header shows no action it has no use for. */
    private static void assertDrawnWithoutHeaderActions() throws InterruptedException {
        loopUntil(() -> page(2).getView() != null);
        // An alpha of exactly 1 on the pager item's parent, with a delta of 0, rejects a fade that
        // is still part way through.
        assertEquals(1f, ((View) page(2).getView().getParent()).getAlpha(), 0f);
        assertEquals(View.GONE, page(2).getView().findViewById(R.id.header_actions).getVisibility());
    }

    @Test
    public void anotherLanguageIsAppliedAndTheDashboardRestartsOnIt() throws Exception {
        // The country's texts as the startup chain stores them: every language of the country.
        try (InputStream in = new URL(server.url() + "/api/client.example-ph/dynamic-texts").openStream()) {
            // The "ph" texts are fetched from the test server and loaded into the country
            // repository before the dashboard opens, so the language list has every language of
            // that country to show.
            CountryRepository.getInstance(app, new AppSettingsStore(app, 7)).loadDynamicTexts(new JSONObject(
                    new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("dynamic_texts"));
        }
        OffersDashboardActivity dashboard = dashboard(2, new OfferCardItem());
        RecyclerView languages = list();
        // The two languages come from the texts loaded above.
        assertEquals(2, languages.getAdapter().getItemCount());

        // Row 1 is the second language, which the preference check below shows is stored as "tl".
        TextView tagalog = languages.getChildAt(1).findViewById(R.id.language_button);
        tagalog.performClick();

        // Picking a language saves its code, starts a new dashboard that returns to language
        // settings, and finishes the current one.
        assertEquals("tl", preferences.getString("APP_INTERFACE_LANGUAGE", null));
        Intent restart = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(OffersDashboardActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("EXTRA_NAVIGATE_TO_LANGUAGE_SETTINGS", false));
        assertTrue(dashboard.isFinishing());
        restarted(restart);
        // The header title of the restarted settings page is now in the picked language.
        assertEquals("Wika", title());
    }

    /** The dashboard started by the intent, once its settings page shows. */
    private static OffersDashboardActivity restarted(Intent intent) throws InterruptedException {
        // Builds and sets up a new activity from the captured intent, because a started activity
        // is only recorded and not launched; then waits for page 2's view.
        OffersDashboardActivity dashboard = Robolectric.buildActivity(OffersDashboardActivity.class, intent).setup().get();
        loopUntil(() -> page(2).getView() != null);
        return dashboard;
    }

    private static String title() {
        return ((TextView) page(2).getView().findViewById(R.id.header_title)).getText().toString();
    }

    /**
     * Finds a country's list position by its id in the page's repository, so clicks target a
     * country and not a fixed index; this relies on rows following the repository's order. An
     * unknown id fails the test.
     */
    private static int row(String countryId) {
        OfferItemType page = (OfferItemType) page(2);
        for (int i = 0; i < page.countryRepository.countries.size(); i++) {
            if (((CountryModel) page.countryRepository.countries.get(i)).getId().equals(countryId)) {
                return i;
            }
        }
        throw new AssertionError("no country " + countryId);
    }

    @Test
    public void anotherCountryBecomesActiveWithItsTextsAndTheDashboardRestartsOnIt() throws Exception {
        OffersDashboardActivity dashboard = dashboard(2, new OfferItemType());
        RecyclerView countries = list();
        assertEquals(3, countries.getAdapter().getItemCount());

        countries.getChildAt(row("mx")).findViewById(R.id.country_button).performClick();
        // The switch completes asynchronously, so the test loops until the restart intent has been
        // queued.
        loopUntil(() -> shadowOf(dashboard).peekNextStartedActivity() != null);

        // The failure message lists every recorded request; the switch must have fetched the "mx"
        // dynamic texts.
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.startsWith("GET /api/client.example-mx/dynamic-texts")));
        assertEquals("mx", preferences.getString("ACTIVE_COUNTRY_ID", null));
        Intent restart = shadowOf(dashboard).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("EXTRA_NAVIGATE_TO_COUNTRY_SETTINGS", false));
        assertTrue(dashboard.isFinishing());
        // Switching country also changed the stored interface language, here to "es".
        assertEquals("es", preferences.getString("APP_INTERFACE_LANGUAGE", null));
        OffersDashboardActivity mexico = restarted(restart);
        assertEquals("País", title());
        // The restarted dashboard selects the "mx-personal" list type and eventually requests its
        // offers.
        assertEquals("mx-personal", ((OffersListTypeModel) mexico.viewModel.selectedListType.getValue()).getId());
        loopUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /api/offers?offers_list_type_id=mx-personal")));
    }

    @Test
    public void aFailedCountryPickShowsTheBanner() throws Exception {
        dashboard(2, new OfferItemType());
        RecyclerView countries = list();
        // Taking the server down before the click makes the pick's request fail.
        serverDown();

        countries.getChildAt(row("ua")).findViewById(R.id.country_button).performClick();
        OfferItemType page = (OfferItemType) page(2);
        // The failure is reported through the view model's message, so the test waits until that
        // value is set.
        loopUntil(() -> page.viewModel.message.getValue() != null);

        assertEquals("COUNTRY_SETTINGS_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID",
                ((MessageModel) page.viewModel.message.getValue()).getId());
        // The stored country stays "ph" and the view state is back to normal after the failure.
        assertEquals("ph", preferences.getString("ACTIVE_COUNTRY_ID", null));
        assertEquals("VIEW_STATE_NORMAL", page.viewModel.viewState.getValue());
    }
}
