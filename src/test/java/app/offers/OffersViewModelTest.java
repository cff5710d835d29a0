/*
 * Drives OffersViewModel against a LenderServer as the dashboard does: mx as the active country,
 * English texts, and the mx-personal list type selected before each test. The view model's
 * LiveData fields are read directly, and awaitViewState polls the main looper until the view state
 * reaches the wanted value. The tests cover one success path, where settings are fetched and
 * stored and the offers then loaded, and one failure path, where the request fails and the retry
 * state follows.
 */
package app.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.push.AppSettingsStore;
import app.viewmodel.OffersViewModelFactory;
import app.viewmodel.ViewModelFactory;

import com.veltelin.selberex.data.models.MessageModel;
import com.veltelin.selberex.data.models.OfferModel;
import com.veltelin.selberex.data.models.OffersListTypeModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LenderServer;

@RunWith(RobolectricTestRunner.class)
public class OffersViewModelTest {
    private LenderServer server;
    private AppSettingsStore store;
    private OffersViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = LenderServer.start(0);
        System.setProperty("selberex.server", server.url());
        store = new AppSettingsStore(app, 7);
        store.getPreferences().edit().putString("ACTIVE_COUNTRY_ID", "mx")
                .putString("APP_INTERFACE_LANGUAGE", "en").apply();
        ViewModelFactory.instance = null;
        OffersViewModelFactory.instance = null;
        // As the dashboard gets it.
        viewModel = (OffersViewModel) new ViewModelFactory(app, 2).create(OffersViewModel.class);
        // The list type chosen here decides which offers the loads below request.
        viewModel.changeOffersListType(new OffersListTypeModel("mx-personal", "Personal loans", null, true));
    }

    @After
    public void tearDown() {
        System.clearProperty("selberex.server");
        server.stop();
    }

    private void awaitViewState(String state) throws InterruptedException {
        // Polls up to 200 times, idling the main looper and sleeping 25 ms each time. The final
        // assert reports the last state seen if the wanted one never came.
        for (int i = 0; i < 200 && !state.equals(viewModel.viewState.getValue()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(state, viewModel.viewState.getValue());
    }

    @Test
    public void theDashboardStartStoresTheSettingsThenLoadsTheOffersOfTheSelectedListType() throws Exception {
        // Fetching the settings first stores them in the preferences and then leads to the offers
        // load that turns the view state to normal.
        viewModel.newsRepository.fetchSettings(new SettingsFetchTask(viewModel, 0));
        awaitViewState("VIEW_STATE_NORMAL");

        assertEquals("$", new JSONObject(store.getPreferences().getString("PROJECT_SETTINGS_FROM_API", "{}"))
                .getString("currency"));
        List ids = new ArrayList();
        for (Object offer : (List) viewModel.offersList.getValue()) {
            ids.add(((OfferModel) offer).getId());
        }
        assertEquals(List.of("mx-prestamax", "mx-credifacil", "mx-lanaclick"), ids);
        assertEquals("OFFERS_STATE_NORMAL", viewModel.offersState.getValue());
        assertEquals(3, viewModel.visibleOffers.size());
        // The server's request log shows the load queried the list type selected in setUp.
        assertTrue(server.requests().contains("GET /api/offers?offers_list_type_id=mx-personal"));
        // Loading after the settings asks the dashboard to sync the push preference.
        assertTrue(viewModel.navigationEvent.getValue() instanceof OffersRefreshEvent);
    }

    @Test
    public void aFailedLoadPostsItsErrorAndTheRetryState() throws Exception {
        // Stopping the server first makes the load fail.
        server.stop();
        viewModel.loadOffers(false);
        // These asserts run right after loadOffers, without idling. They show that the loading
        // state and the error widget id are posted at once, before the request completes.
        assertEquals("VIEW_STATE_LOADING", viewModel.viewState.getValue());
        assertEquals("OFFERS_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID", ((List) viewModel.widgetIds.getValue()).get(0));

        awaitViewState("VIEW_STATE_RETRY");
        assertEquals("OFFERS_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID",
                ((MessageModel) viewModel.messageEvent.getValue()).getId());
    }
}
