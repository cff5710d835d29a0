/*
 * Runs OffersViewModel.loadResults against a local LenderServer and checks both the request it
 * sends and the offers it keeps. The selberex.server property points the app's calls at that
 * server, the active country is set to ph, and the factory singleton is cleared so that its view
 * model is built within this setup. The test then polls the main looper until viewState reaches
 * VIEW_STATE_NORMAL and only then reads the offers.
 */
package app.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.push.AppSettingsStore;
import app.viewmodel.OffersViewModelFactory;

import com.veltelin.selberex.data.models.OfferModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LenderServer;

@RunWith(RobolectricTestRunner.class)
public class ResultsViewModelTest {

    @Test
    public void theResultsAreTheActiveCountrysOffersThatMeetTheFormsAmountAgeAndReceivingTimes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LenderServer server = LenderServer.start(0);
        System.setProperty("selberex.server", server.url());
        try {
            // ph is written before the view model exists, so that the load filters that country's
            // offers.
            new AppSettingsStore(app, 7).getPreferences().edit().putString("ACTIVE_COUNTRY_ID", "ph").apply();
            OffersViewModelFactory.instance = null;
            // As the results screen gets it.
            OffersViewModel viewModel = (OffersViewModel) new OffersViewModelFactory(app, 1).create(OffersViewModel.class);
            viewModel.maxAmount = "15000";
            viewModel.age = "20";
            viewModel.receivingTimes = new ArrayList<>(List.of("15", "60"));

            viewModel.loadResults();
            // The loop idles the main looper and sleeps 25 ms up to 200 times, about five seconds
            // in all, and stops early once the state is normal; if the state never gets there, the
            // asserts below fail.
            for (int i = 0; i < 200 && !"VIEW_STATE_NORMAL".equals(viewModel.viewState.getValue()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }

            List offers = (List) viewModel.offers.getValue();
            assertEquals(1, offers.size());
            assertEquals("ph-pesoplus", ((OfferModel) offers.get(0)).getId());
            assertEquals("OFFERS_STATE_NORMAL", viewModel.offersState.getValue());
            // The query is percent-encoded: %5B and %5D are the brackets of filter[...], and %2C
            // is the comma joining the two receiving times 15 and 60.
            assertTrue(server.requests().contains("GET /api/offers?filter%5Bamount.in_between%5D=15000"
                    + "&filter%5Bage.in_between%5D=20&filter%5Breceiving_time.in%5D=15%2C60"));
        } finally {
            // Clearing the property in finally keeps later tests from calling a server that has
            // stopped.
            System.clearProperty("selberex.server");
            server.stop();
        }
    }
}
