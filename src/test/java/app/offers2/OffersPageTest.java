/*
 * Follows the app from its start screen to the offers dashboard and exercises the offers page the
 * way a user would. It opens sort and filter sheets and detail dialogs, taps cards, links and the
 * favourite heart, and switches to a list type without offers. open() starts MainActivity with a
 * chosen country, builds the dashboard from the intent it starts, and waits until the page's
 * adapter has items. The helpers find shown fragments, lay out a RecyclerView so its rows exist,
 * and read back links opened in a browser. Each test gets a fresh LenderServer, cleared shared
 * instances and the intro marked as completed.
 */
package app.offers2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SelectionAdapter;
import app.dialogs.SelectMaxAgeFragment;
import app.filter.FilterFragment;
import app.offer.OfferFragment;
import app.offertypes.OffersEmptyItem;
import app.push.AppSettingsStore;
import app.push.UserProfile;
import app.sorting.SortingBottomSheet;
import app.ui.SelectMaxAmountFragment;
import app.viewmodel.OffersViewModelFactory;
import app.viewmodel.ViewModelFactory;

import com.veltelin.selberex.R;
import com.veltelin.selberex.data.models.OfferModel;
import com.veltelin.selberex.data.models.OffersListTypeModel;
import com.veltelin.selberex.ui.activities.main.MainActivity;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LenderServer;

/**
 * The offers page as the app shows it: the start chain opens the dashboard, whose first page lists
 * the offers of the country's primary list type from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersPageTest {
    private LenderServer server;
    private SharedPreferences preferences;
    private OffersFragment page;

    @Before
    public void setUp() throws Exception {
        server = LenderServer.start(0);
        System.setProperty("selberex.server", server.url());
        // the app's singletons hold the application of the test that made them
        ViewModelFactory.instance = null;
        OffersViewModelFactory.instance = null;
        AppSettingsStore.instance = null;
        UserProfile.instance = null;
        preferences = new AppSettingsStore(RuntimeEnvironment.getApplication(), 7).getPreferences();
        // The intro is marked as done so the start chain has no intro to show before the
        // dashboard.
        preferences.edit().putBoolean("INTRO_COMPLETED", true).apply();
    }

    @After
    public void tearDown() {
        System.clearProperty("selberex.server");
        server.stop();
    }

    private static void loopUntil(BooleanSupplier done) throws InterruptedException {
        // Same wait as in the screen tests, with the main looper advanced in 10 ms steps, for at
        // most 20 seconds of real time.
        long end = System.nanoTime() + 20_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("reached in time", done.getAsBoolean());
    }

    /** Starts the app in country, follows it to the dashboard and waits for the offers page's cards. */
    private void open(String country) throws InterruptedException {
        preferences.edit().putString("ACTIVE_COUNTRY_ID", country).apply();
        // The start screen may forward only after background work, so the test waits until it has
        // queued its next activity. That intent, extras included, is then used to build the
        // dashboard.
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        loopUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        OffersDashboardActivity dashboard = Robolectric.buildActivity(OffersDashboardActivity.class, next).setup().get();
        loopUntil(() -> {
            // The page field is set inside the wait, so after open() it holds the offers fragment
            // that showed the cards.
            page = shown(dashboard.getSupportFragmentManager(), OffersFragment.class);
            return page != null && page.offersAdapter != null && page.offersAdapter.getItemCount() > 0;
        });
    }

    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        // getFragments lists only the fragments of this one manager. Sheets and dialogs are
        // therefore looked up in the child manager of the fragment that opened them.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static <T extends Fragment> T dialog(FragmentManager manager, Class<T> type) throws InterruptedException {
        // The lambda cannot hand back the fragment it found, so the lookup is repeated once the
        // wait is over.
        loopUntil(() -> shown(manager, type) != null);
        return shown(manager, type);
    }

    private static List<View> rows(RecyclerView list) {
        // The list is laid out 1080 pixels wide with an unbounded height, so every item becomes a
        // child view. Child i is then adapter item i. Calling rows again after a change lays the
        // list out anew and returns the rebound views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private List<String> shownOfferIds() {
        List<String> ids = new ArrayList<>();
        for (Object offer : page.offersAdapter.offers) {
            ids.add(((OfferModel) offer).getId());
        }
        return ids;
    }

    /** The address of the first page the app opened in a browser, or null. */
    private static String openedLink() {
        Intent next;
        // Drains the application's queue of started activities and skips intents that are not
        // ACTION_VIEW. Each call consumes what it reads, so a later call sees only activities
        // started after it.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next.getDataString();
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsShowTheOffersOfThePrimaryListTypeWithSettingsAndBadges() throws Exception {
        open("ph");

        assertEquals(List.of("ph-cashnow", "ph-pesoplus", "ph-quickpera"), shownOfferIds());
        // The count and the header title follow from the ph primary list type and its three
        // offers.
        assertEquals("Choose from 3 offers", page.binding.countText.getText().toString());
        assertEquals(View.VISIBLE, page.binding.countLayout.getVisibility());
        assertEquals("Payday loans", page.binding.header.titleText.getText().toString());
        List<View> cards = rows(page.binding.recyclerView);
        assertEquals(3, cards.size());
        View first = cards.get(0);
        assertEquals("Cash in 15 minutes", text(first, R.id.second_text));
        // the currency of the settings on the left, as the settings say, with a no-break space
        assertEquals("max. ₱\u00a020,000", text(first, R.id.max_amount_value));
        assertEquals("0% up to ₱\u00a01,000", text(first, R.id.first_loan_value));
        assertEquals("Get loan", text(first, R.id.get_loan_button));
        // highlighted_offers_amount is 2: the first two cards carry a badge
        assertEquals(View.VISIBLE, first.findViewById(R.id.second_image).getVisibility());
        assertEquals(View.VISIBLE, cards.get(1).findViewById(R.id.second_image).getVisibility());
        assertEquals(View.GONE, cards.get(2).findViewById(R.id.second_image).getVisibility());
    }

    @Test
    public void sortSheetOrdersTheCardsAndMarksTheSort() throws Exception {
        open("ph");
        // The sorting sheet is a child of the page, so it is looked up in the page's child
        // manager.
        page.binding.sortButton.performClick();
        SortingBottomSheet sheet = dialog(page.getChildFragmentManager(), SortingBottomSheet.class);
        List<View> options = rows(sheet.binding.optionsList);
        assertEquals(3, options.size());
        assertEquals("Highest amount first", text(options.get(1), R.id.sorting_option_name));

        options.get(1).findViewById(R.id.sorting_option_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // "Highest amount first" moves PesoPlus, which lends up to 50,000, ahead of the others.
        // The overlay marks a sort other than the default, and the sheet closes on a pick.
        assertEquals(List.of("ph-pesoplus", "ph-cashnow", "ph-quickpera"), shownOfferIds());
        assertEquals(View.VISIBLE, page.binding.overlay.getVisibility());
        assertFalse(sheet.isAdded());

        // the quickest payout first, ties in the server's order; then popular, the server's order
        pickSort(2);
        assertEquals(List.of("ph-cashnow", "ph-quickpera", "ph-pesoplus"), shownOfferIds());
        pickSort(0);
        assertEquals(List.of("ph-cashnow", "ph-pesoplus", "ph-quickpera"), shownOfferIds());
        assertEquals(View.GONE, page.binding.overlay.getVisibility());
    }

    private void pickSort(int option) throws InterruptedException {
        // The sheet closes after each choice, so it is opened again for every pick.
        page.binding.sortButton.performClick();
        SortingBottomSheet sheet = dialog(page.getChildFragmentManager(), SortingBottomSheet.class);
        rows(sheet.binding.optionsList).get(option).findViewById(R.id.sorting_option_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filterKeepsTheOffersForTheAmountAndAgeChosen() throws Exception {
        open("ph");
        page.binding.header.actionButton.performClick();
        FilterFragment filter = dialog(page.getChildFragmentManager(), FilterFragment.class);

        filter.binding.sumLayout.performClick();
        SelectMaxAmountFragment amount = dialog(filter.getChildFragmentManager(), SelectMaxAmountFragment.class);
        ((EditText) amount.binding.input).setText("30000");
        amount.binding.header.textButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("₱ 30,000", filter.binding.sumValue.getText().toString());

        filter.binding.ageLayout.performClick();
        SelectMaxAgeFragment age = dialog(filter.getChildFragmentManager(), SelectMaxAgeFragment.class);
        NumberPicker picker = age.picker;
        // The value set is the position of "60" among the picker's displayed values.
        picker.setValue(java.util.Arrays.asList(picker.getDisplayedValues()).indexOf("60"));
        age.header.textButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60", filter.binding.ageValue.getText().toString());

        filter.binding.searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // at least 30000 and open to a 60 year old: only PesoPlus (up to 50000, 18 to 70)
        assertEquals(List.of("ph-pesoplus"), shownOfferIds());
        // The filter indicator shows that a filter is active.
        assertEquals("Choose from 1 offers", page.binding.countText.getText().toString());
        assertEquals(View.VISIBLE, page.binding.header.filterIndicator.getVisibility());
    }

    @Test
    public void filterByReceivingTimeThenNoResultsThenClear() throws Exception {
        open("ph");
        page.binding.header.actionButton.performClick();
        FilterFragment filter = dialog(page.getChildFragmentManager(), FilterFragment.class);
        // the receiving times of the offers, quickest first: 15 minutes, 1 hour
        rows(filter.binding.recyclerView).get(0).findViewById(R.id.check_box).performClick();
        filter.binding.searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The 15-minute filter keeps CashNow and QuickPera.
        assertEquals(List.of("ph-cashnow", "ph-quickpera"), shownOfferIds());

        page.binding.header.actionButton.performClick();
        filter = dialog(page.getChildFragmentManager(), FilterFragment.class);
        filter.binding.sumLayout.performClick();
        SelectMaxAmountFragment amount = dialog(filter.getChildFragmentManager(), SelectMaxAmountFragment.class);
        // the suggestions: the lowest amount, ten times it and the highest
        List<View> suggestions = rows(amount.binding.list);
        assertEquals("50,000", text(suggestions.get(2), R.id.button));
        suggestions.get(2).findViewById(R.id.button).performClick();
        // A suggestion fills the input with the plain number, without grouping.
        assertEquals("50000", amount.binding.input.getText().toString());
        amount.binding.header.textButton.performClick();
        // The receiving-time choice from the first search still holds when the filter is reopened,
        // so both conditions apply together.
        filter.binding.searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // no offer pays out in 15 minutes and lends 50000
        assertEquals(List.of(), shownOfferIds());
        // With no results, the no-results text replaces the offer count.
        assertEquals(View.VISIBLE, page.binding.noFilterResultsText.getVisibility());
        assertEquals(View.GONE, page.binding.countLayout.getVisibility());

        page.binding.header.actionButton.performClick();
        filter = dialog(page.getChildFragmentManager(), FilterFragment.class);
        // The toolbar's text button resets the filter, and the amount field falls back to its
        // "Amount" label.
        filter.binding.toolbar.textButton.performClick();
        assertEquals("Amount", filter.binding.sumValue.getText().toString());
        filter.binding.searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, shownOfferIds().size());
        assertEquals(View.GONE, page.binding.header.filterIndicator.getVisibility());
        assertEquals(View.VISIBLE, page.binding.countLayout.getVisibility());
    }

    @Test
    public void uaCardsShowTheLongestTermOnlyTheCurrencyAfterTheAmountAndNoBadge() throws Exception {
        open("ua");
        View first = rows(page.binding.recyclerView).get(0);

        // The ua term shows a single value, with no range separator. The currency follows the
        // amount after a no-break space.
        assertFalse(text(first, R.id.term_value).contains(" - "));
        assertTrue(text(first, R.id.max_amount_value).endsWith("15,000\u00a0грн"));
        assertEquals(View.GONE, first.findViewById(R.id.second_image).getVisibility());
    }

    @Test
    public void getLoanOpensTheLendersPageWhereRedirectsAreAllowed() throws Exception {
        open("ph");
        rows(page.binding.recyclerView).get(0).findViewById(R.id.get_loan_button).performClick();

        // The opened link is the offer's affiliate link, the same one the parser test reads from
        // the server.
        assertEquals("https://cashnow.lender.example/apply?ref=app", openedLink());
    }

    @Test
    public void aCardOpensTheOfferDetailsWhereTheSettingsShowNoAdditionalContent() throws Exception {
        open("mx");
        rows(page.binding.recyclerView).get(0).findViewById(R.id.container).performClick();
        OfferFragment details = dialog(page.getChildFragmentManager(), OfferFragment.class);

        // A tap on the card itself opens the details dialog and no browser page. This call also
        // empties the queue, so the next one sees only the terms link.
        assertEquals(null, openedLink());
        assertEquals("PrestaMax", details.binding.title.getText().toString());
        assertEquals(View.VISIBLE, details.binding.maxAmountWrapper.getVisibility());
        assertEquals(1, details.binding.linksContainer.getChildCount());
        details.binding.linksContainer.getChildAt(0).performClick();
        assertEquals("https://prestamax.lender.example/terms", openedLink());
        // One second of the looper's clock passes before the loading view is checked, which lets
        // posted or delayed work hide it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, ((View) details.binding.loading.root).getVisibility());

        details.binding.closeButton.performClick();
        // Closing the dialog is posted, so the looper is idled before checking that the fragment
        // is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(details.isAdded());
    }

    @Test
    public void anInfoLinkOnACardOpensItsPage() throws Exception {
        open("ph");
        RecyclerView list = page.binding.recyclerView;
        ((android.view.ViewGroup) rows(list).get(0).findViewById(R.id.info_links)).getChildAt(0).performClick();

        assertEquals("https://cashnow.lender.example/terms", openedLink());
    }

    @Test
    public void theHeartStoresAndDropsTheOffersReference() throws Exception {
        open("ph");
        ImageView heart = rows(page.binding.recyclerView).get(0).findViewById(R.id.favourite_button);
        // An untinted heart has no colour filter; a favourite is drawn with one.
        assertEquals(null, heart.getDrawable().getColorFilter());

        heart.performClick();
        // The list is laid out again to get the view rebound after the click, since the old row
        // view need not reflect the change.
        heart = rows(page.binding.recyclerView).get(0).findViewById(R.id.favourite_button);
        // redrawn as a favourite: the heart tinted in the accent colour
        assertTrue(heart.getDrawable().getColorFilter() != null);
        // Favourites are stored as one JSON object keyed by country code. Each entry holds the
        // offer id and the list type the offer was shown under.
        JSONObject stored = new JSONObject(preferences.getString("FAVOURED_OFFERS_REFERENCES_IN_ALL_COUNTRIES", "{}"));
        assertEquals(1, stored.getJSONArray("ph").length());
        assertEquals("ph-cashnow", stored.getJSONArray("ph").getJSONObject(0).getString("offerId"));
        assertEquals("ph-payday", stored.getJSONArray("ph").getJSONObject(0).getString("loantype"));

        rows(page.binding.recyclerView).get(0).findViewById(R.id.favourite_button).performClick();
        // A second click removes the entry. The country's key stays, with an empty array.
        stored = new JSONObject(preferences.getString("FAVOURED_OFFERS_REFERENCES_IN_ALL_COUNTRIES", "{}"));
        assertEquals(0, stored.getJSONArray("ph").length());
    }

    @Test
    public void aListTypeWithoutOffersShowsItsTextAndNoCardsNorFilter() throws Exception {
        open("mx");
        // The parent manager is taken now because the page is replaced below, and the new offers
        // fragment is looked up in it.
        FragmentManager manager = page.getParentFragmentManager();
        // The type button swaps page 0 of the static pager adapter for the list-type picker. The
        // wait is for that fragment to have a view.
        page.binding.header.typeButton.performClick();
        loopUntil(() -> OffersDashboardActivity.pagerAdapter.fragments.get(0) instanceof OffersEmptyItem
                && ((Fragment) OffersDashboardActivity.pagerAdapter.fragments.get(0)).getView() != null);
        RecyclerView types = ((Fragment) OffersDashboardActivity.pagerAdapter.fragments.get(0)).requireView().findViewById(R.id.list_types);
        List<?> typeItems = ((SelectionAdapter) types.getAdapter()).items;
        // The row for mx-business is found by its id in the adapter's items, so the test does not
        // depend on where the server lists it.
        int at = typeItems.indexOf(typeItems.stream().filter(t -> "mx-business".equals(((OffersListTypeModel) t).getId())).findFirst().get());
        View empty = rows(types).get(at);

        empty.findViewById(R.id.container).performClick();
        // page is reassigned inside the wait, so the assertions below read the new offers fragment
        // for the empty list type.
        loopUntil(() -> (page = shown(manager, OffersFragment.class)) != null
                && page.binding.noOffersText.getVisibility() == View.VISIBLE);
        assertEquals("There are no offers available right now.", page.binding.noOffersText.getText().toString());
        assertEquals(0, rows(page.binding.recyclerView).size());
        assertTrue(page.binding.header.actionsLayout.getVisibility() != View.VISIBLE);
    }
}
