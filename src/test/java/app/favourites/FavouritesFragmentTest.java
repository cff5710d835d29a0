/*
 * Robolectric screen tests of the dashboard's favourites page, on page 1, against the test server
 * supplied by ScreenTest. Favourites are seeded by writing the stored references to preferences
 * before the dashboard opens; each test then waits on the page's adapter and view state, and
 * checks rows, visibility, stored references and how many favourites requests reached the server.
 */
package app.favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.forms.ScreenTest;
import app.offers2.OffersFragment;
import app.push.CountryRepository;

import com.veltelin.selberex.R;
import com.veltelin.selberex.data.models.FavouredOfferReferenceModel;
import com.veltelin.selberex.data.models.MessageModel;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouritesFragmentTest extends ScreenTest {
    private static final String CASHNOW = "{\"loantype\":\"ph-payday\",\"offerId\":\"ph-cashnow\"}";
    private static final String BAYADKO = "{\"loantype\":\"ph-installment\",\"offerId\":\"ph-bayadko\"}";

    private CountryRepository favourites(String... references) {
        // Stores the references under the ph country key as a JSON array, then loads the
        // repository from those preferences so a test can change and save them.
        preferences.edit().putString("FAVOURED_OFFERS_REFERENCES_IN_ALL_COUNTRIES",
                "{\"ph\":[" + String.join(",", references) + "]}").apply();
        return CountryRepository.loadFavourites(app);
    }

    private long favouritesRequests() {
        return server.requests().stream().filter(r -> r.startsWith("GET /api/offers/favourites?")).count();
    }

    private FavouritesFragment shown(OffersDashboardActivity dashboard, int offers) throws InterruptedException {
        FavouritesFragment page = (FavouritesFragment) page(1);
        // Waits for both the row count and the normal view state, so the rows are present and
        // loading is over.
        loopUntil(() -> page.adapter.getItemCount() == offers && "VIEW_STATE_NORMAL".equals(page.viewModel.viewState.getValue()));
        return page;
    }

    @Test
    public void resumeLoadsTheStoredFavourites() throws Exception {
        favourites(CASHNOW, BAYADKO);
        FavouritesFragment page = shown(dashboard(1, null), 2);

        String request = server.requests().stream().filter(r -> r.startsWith("GET /api/offers/favourites?")).findFirst().get();
        // The request must carry the stored offer ids in its query.
        assertTrue(request, request.contains("offerId") && request.contains("ph-bayadko"));
        assertEquals(View.VISIBLE, page.binding.contentLayout.getVisibility());
        assertEquals(View.GONE, page.binding.emptyStateText.getVisibility());
    }

    @Test
    public void aRemovalElsewhereOnlyDropsTheRow() throws Exception {
        CountryRepository store = favourites(CASHNOW, BAYADKO);
        OffersDashboardActivity dashboard = dashboard(1, null);
        FavouritesFragment page = shown(dashboard, 2);

        store.favourites.remove(new FavouredOfferReferenceModel("ph-payday", "ph-cashnow"));
        // Changes the store while the page is showing; leaving to page 0 and coming back resumes
        // the page with the new list.
        store.save();
        ((ViewPager2) dashboard.binding.primaryView).setCurrentItem(0, false);
        loopUntil(() -> !page.isResumed());
        ((ViewPager2) dashboard.binding.primaryView).setCurrentItem(1, false);

        shown(dashboard, 1);
        assertEquals("ph-bayadko", ((com.veltelin.selberex.data.models.OfferModel) page.adapter.offers.get(0)).getId());
        // Still one request: the return visit drops the removed row without asking the server
        // again.
        assertEquals(1, favouritesRequests());
    }

    @Test
    public void unfavouritingRemovesTheCardAndTheReference() throws Exception {
        CountryRepository store = favourites(CASHNOW, BAYADKO);
        FavouritesFragment page = shown(dashboard(1, null), 2);
        RecyclerView list = page.binding.offersList;
        list.measure(0, 0);
        // Measuring and laying out the list creates its row views, so getChildAt(0) has a row to
        // click.
        list.layout(0, 0, 1080, 4000);
        String first = ((com.veltelin.selberex.data.models.OfferModel) page.adapter.offers.get(0)).getId();

        list.getChildAt(0).findViewById(R.id.favourite_button).performClick();

        assertEquals(1, page.adapter.getItemCount());
        // Unfavouriting takes the row off the adapter and the reference out of the store and out
        // of preferences.
        assertEquals(1, store.favourites.size());
        assertFalse(preferences.getString("FAVOURED_OFFERS_REFERENCES_IN_ALL_COUNTRIES", "").contains(first));
    }

    @Test
    public void noFavouritesLeadsBackToTheOffers() throws Exception {
        favourites();
        OffersDashboardActivity dashboard = dashboard(1, null);
        FavouritesFragment page = (FavouritesFragment) page(1);
        assertEquals(View.VISIBLE, page.binding.emptyStateText.getVisibility());
        // The click is made only once the offers view model holds offers.
        loopUntil(() -> page.offersViewModel.allOffers.size() > 0);

        page.binding.emptyStateText.performClick();

        loopUntil(() -> page(0) instanceof OffersFragment
                && ((ViewPager2) dashboard.binding.primaryView).getCurrentItem() == 0);
        // An empty favourites list never asks the server.
        assertEquals(0, favouritesRequests());
    }

    @Test
    public void failedRequestShowsTheBannerAndRetryReloads() throws Exception {
        favourites(CASHNOW);
        OffersDashboardActivity dashboard = dashboard(0, null);
        // The dashboard opens on page 0 with the server working, which then goes down before page
        // 1 is shown, so the page's first request fails.
        serverDown();
        dashboard.navigateToPage(1);
        FavouritesFragment page = (FavouritesFragment) page(1);
        loopUntil(() -> "VIEW_STATE_RETRY".equals(page.viewModel.viewState.getValue()));
        assertEquals(View.VISIBLE, page.binding.retryButton.getVisibility());
        assertEquals("FAVOURITES_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID",
                ((MessageModel) page.viewModel.message.getValue()).getId());

        // Points the app back at the test server before retrying.
        System.setProperty("selberex.server", server.url());
        page.binding.retryButton.performClick();
        loopUntil(() -> page.adapter.getItemCount() == 1);
    }
}
