/*
 * Opens ApplicationResultsActivity with the extras the form sends, then checks the request it
 * makes, the offers it lists, its empty and warning states, retry after a failure, and opening an
 * offer. open fixes age 30 and receiving time 15, takes the amount as an argument, and waits until
 * the view model leaves VIEW_STATE_LOADING. activeCountry switches the country in both the
 * preferences and CountryRepository. Server, preferences, serverDown and loopUntil come from
 * ScreenTest.
 */
package com.veltelin.selberex.ui.activities.application_results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.forms.ScreenTest;
import app.offer.OfferFragment;
import app.push.AppSettingsStore;
import app.push.CountryRepository;

import com.veltelin.selberex.R;
import com.veltelin.selberex.data.models.OfferModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationResultsActivityTest extends ScreenTest {
    private ApplicationResultsActivity open(String amount) throws InterruptedException {
        Intent intent = new Intent(app, ApplicationResultsActivity.class).putExtra("EXTRA_MAX_AMOUNT", amount)
                .putExtra("EXTRA_AGE", "30")
                .putStringArrayListExtra("EXTRA_RECEIVING_TIMES", new ArrayList<>(Arrays.asList("15")));
        ApplicationResultsActivity results = Robolectric.buildActivity(ApplicationResultsActivity.class, intent).setup().get();
        loopUntil(() -> !"VIEW_STATE_LOADING".equals(results.viewModel.viewState.getValue()));
        return results;
    }

    private void activeCountry(String id) {
        preferences.edit().putString("ACTIVE_COUNTRY_ID", id).apply();
        // Setting the country only in the preferences would not be enough; the repository is
        // updated too, so the next screen sees the new country.
        CountryRepository.getInstance(app, new AppSettingsStore(app, 7)).setCountry(app, id, false);
    }

    @Test
    public void listsTheOffersWithinAmountAgeAndTimes() throws Exception {
        ApplicationResultsActivity results = open("5000");

        // Takes the first offers request the server logged; get() fails the test if no such
        // request was sent.
        String request = server.requests().stream().filter(r -> r.startsWith("GET /api/offers?")).findFirst().get();
        assertTrue(request, request.contains("filter%5Bamount.in_between%5D=5000"));
        assertTrue(request, request.contains("filter%5Bage.in_between%5D=30"));
        assertTrue(request, request.contains("filter%5Breceiving_time.in%5D=15"));
        // of ph's offers, cashnow and quickpera take 5000 at 30 within 15 minutes
        assertEquals(2, results.offersAdapter.getItemCount());
        // Every listed offer must have receiving time 15, the only time that was asked for.
        for (Object offer : results.offersAdapter.offers) {
            assertEquals("15", ((OfferModel) offer).getReceivingTime());
        }
        assertEquals(View.VISIBLE, results.binding.resultsLayout.getVisibility());
        assertEquals(View.GONE, results.binding.noOffersText.getVisibility());
        assertEquals(View.GONE, results.binding.messageLayout.getVisibility());
    }

    @Test
    public void noOffersShowsItsText() throws Exception {
        // No ph offer reaches an amount of 99999999, so the list comes back empty.
        ApplicationResultsActivity results = open("99999999");

        assertEquals(View.VISIBLE, results.binding.noOffersText.getVisibility());
        assertEquals("No offers", results.binding.noOffersText.getText().toString());
        assertEquals(0, results.offersAdapter.getItemCount());
    }

    @Test
    public void swedenAndTheNetherlandsShowTheWarning() throws Exception {
        // open is called again after each switch, so each load sees its own country.
        activeCountry("se");
        assertEquals(View.VISIBLE, open("5000").binding.messageLayout.getVisibility());
        activeCountry("nl");
        assertEquals(View.VISIBLE, open("5000").binding.messageLayout.getVisibility());
    }

    @Test
    public void failureOffersRetryWhichReloadsAndClearsTheError() throws Exception {
        serverDown();
        ApplicationResultsActivity results = open("5000");
        // After a failure the action button shows, the results are hidden, and the view model's
        // message id names the request error.
        assertEquals(View.VISIBLE, results.binding.actionButton.getVisibility());
        assertEquals(View.GONE, results.binding.resultsLayout.getVisibility());
        assertEquals("APPLICATION_RESULTS_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID",
                ((com.veltelin.selberex.data.models.MessageModel) results.viewModel.messages.getValue()).getId());

        // Restoring the server address before the click lets the retry load the two offers.
        System.setProperty("selberex.server", server.url());
        results.binding.actionButton.performClick();
        loopUntil(() -> "VIEW_STATE_NORMAL".equals(results.viewModel.viewState.getValue()));
        assertEquals(2, results.offersAdapter.getItemCount());
        // Idling one second lets the error banner slide away before its visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, ((View) results.findViewById(R.id.message_widget_sliding_container).getParent()).getVisibility());
    }

    @Test
    public void tappingAnOfferOpensItAndBackFinishes() throws Exception {
        ApplicationResultsActivity results = open("5000");
        RecyclerView list = results.binding.offersList;
        // The list is measured and laid out 4000 pixels tall so that its rows exist and the first
        // one can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);

        // Clicking a row's container adds OfferFragment through a transaction that runs later, so
        // the test loops until it is present.
        list.getChildAt(0).findViewById(R.id.container).performClick();
        loopUntil(() -> results.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OfferFragment));

        // The toolbar's back button finishes the activity even while the offer fragment is
        // showing.
        results.binding.toolbar.backButton.performClick();
        assertTrue(results.isFinishing());
    }
}
