/*
 * Tests the parsing side of the offers. ListTypes turns stored list-type JSON into models for one
 * country and language. OfferLists turns an "offers" array into OfferModels and derives filter
 * bounds and receiving-time choices from them. The middle test fetches a real reply from a
 * LenderServer through OffersViewModelFactory.fetchOffers, then parses it.
 */
package app.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.push.AppSettingsStore;
import app.push.JsonResponseTask;
import app.viewmodel.OffersViewModelFactory;

import com.veltelin.selberex.data.models.OfferModel;
import com.veltelin.selberex.data.models.OffersListTypeModel;
import com.veltelin.selberex.data.models.ReceivingTimeModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LenderServer;

@RunWith(RobolectricTestRunner.class)
public class OfferParsersTest {

    @Test
    public void storedListTypesGiveTheActiveCountrysTypesNamedInTheInterfaceLanguage() throws Exception {
        String stored = "[{\"id\":\"ph-payday\",\"country_id\":\"ph\",\"name\":{\"en\":\"Payday loans\",\"tl\":\"Pautang\"},"
                + "\"icon_url\":\"https://x/payday.png\",\"is_primary\":true},"
                + "{\"id\":\"mx-personal\",\"country_id\":\"mx\",\"name\":{\"es\":\"Personales\"},\"is_primary\":true},"
                + "{\"id\":\"ph-installment\",\"country_id\":\"ph\",\"name\":{\"en\":\"Installment loans\"},\"is_primary\":false}]";

        // forCountry keeps only the entries whose country_id matches, so the mx entry is dropped
        // and the stored order is kept. Each name is picked from its language map: "tl" where
        // present.
        ArrayList<OffersListTypeModel> types = ListTypes.toModels(ListTypes.forCountry("ph", "tl", stored));

        assertEquals(2, types.size());
        assertEquals("ph-payday", types.get(0).getId());
        assertEquals("Pautang", types.get(0).getName());
        assertEquals("https://x/payday.png", types.get(0).getIconUrl());
        assertTrue(types.get(0).isPrimary());
        // A type without a name in the language keeps the one it has.
        assertEquals("Installment loans", types.get(1).getName());
        assertFalse(types.get(1).isPrimary());
    }

    @Test
    public void theOffersOfAListTypeFromTheServerBecomeOfferModels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LenderServer server = LenderServer.start(0);
        System.setProperty("selberex.server", server.url());
        try {
            AppSettingsStore store = new AppSettingsStore(app, 7);
            store.getPreferences().edit().putString("APP_INTERFACE_LANGUAGE", "tl").apply();
            // The task's run() does nothing. The test only reads the response that fetchOffers
            // stores on it, polling for it below.
            JsonResponseTask step = new JsonResponseTask() {
                @Override
                public void run() {}
            };
            new OffersViewModelFactory(app, store).fetchOffers(step,
                    new OffersListTypeModel("ph-payday", "Payday loans", null, true), null, null, null);
            // At most 200 rounds of idling the main looper and sleeping 25 ms, about five seconds.
            // If no response arrives, the getJSONArray call below fails the test.
            for (int i = 0; i < 200 && step.response == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }

            ArrayList<OfferModel> offers = OfferLists.parseOffers(step.response.getJSONArray("offers"));

            assertEquals(3, offers.size());
            OfferModel offer = offers.get(0);
            assertEquals("ph-cashnow", offer.getId());
            assertEquals("https://cashnow.lender.example/apply?ref=app", offer.getAffiliateLink());
            assertEquals("1000", offer.getMinAmount());
            assertEquals("20000", offer.getMaxAmount());
            assertEquals("21", offer.getMinYears());
            // The localized fields are in the tl texts because tl was stored as the interface
            // language before the fetch.
            assertEquals("30 araw", offer.getMaxTermLocalized());
            assertEquals("Pera sa loob ng 15 minuto", offer.getSlogan());
            assertEquals("15", offer.getReceivingTime());
            assertEquals(1, offer.getZeroPercent());
            assertEquals(1, offer.getAllowRedirect());
            assertEquals("143 %", offer.getMaxApr());
            assertEquals(Arrays.asList("first_loan", "max_amount"), offer.getVisibleParams().subList(0, 2));
            assertEquals("Mga tuntunin at kondisyon", offer.getInfoLinks().get(0).getName());
            assertEquals("https://cashnow.lender.example/terms", offer.getInfoLinks().get(0).getLink());
        } finally {
            System.clearProperty("selberex.server");
            server.stop();
        }
    }
    @Test
    public void theFilterBoundsEncloseEveryOfferAndEachReceivingTimeIsOfferedOnceShortestFirst() throws Exception {
        // Amounts and ages are given both as JSON numbers and as strings. Offer c has neither, and
        // shares its receiving time with b.
        ArrayList<OfferModel> offers = OfferLists.parseOffers(new JSONArray("[{\"id\":\"a\",\"min_amount\":1500.5,\"max_amount\":\"20000\","
                + "\"min_years\":21,\"max_years\":65,\"receiving_time\":\"1440\",\"receiving_time_localized\":\"1 day\"},"
                + "{\"id\":\"b\",\"min_amount\":\"1000\",\"max_amount\":9999.5,\"min_years\":18,\"max_years\":70,"
                + "\"receiving_time\":\"15\",\"receiving_time_localized\":\"15 minutes\"},"
                + "{\"id\":\"c\",\"receiving_time\":\"15\",\"receiving_time_localized\":\"15 minutes\"}]"));

        // Each bound compares numeric values across offers and skips offers without the field. The
        // minimum amount is b's "1000", below a's 1500.5. The maximum is a's "20000", above b's
        // 9999.5. Ages run from 18 to 70.
        assertEquals(Integer.valueOf(1000), OfferLists.minAmount(offers));
        assertEquals(Integer.valueOf(20000), OfferLists.maxAmount(offers));
        assertEquals(Integer.valueOf(18), OfferLists.minAge(offers));
        assertEquals(Integer.valueOf(70), OfferLists.maxAge(offers));
        // A list whose only offer has no max_amount gives null, not 0.
        assertNull(OfferLists.maxAmount(offers.subList(2, 3)));

        // b and c both offer "15", which appears once. Times are ordered by minutes, 15 before
        // 1440, each keeping its localized name.
        ArrayList<ReceivingTimeModel> times = OfferLists.receivingTimes(offers);
        assertEquals(2, times.size());
        assertEquals("15", times.get(0).getMinutes());
        assertEquals("15 minutes", times.get(0).getName());
        assertEquals("1440", times.get(1).getMinutes());
    }
}
