/*
 * Sends real requests through the shared CountryList queue to a local LenderServer. setUp puts the
 * server's URL in the "selberex.server" system property, so request URLs written for public hosts
 * are sent to it instead, and tearDown clears the property before stopping the server. Each test
 * wires a loader or holder with its request, its success and error listeners, and a
 * RemoteQueryCallback. The callback fills the parsed JSON or an error text into a JsonResponseTask
 * and runs it. Responses are delivered through the main looper, so the tests idle the Robolectric
 * looper in a polling loop until the task has run or the server has logged the call.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.network.request.HeaderStringRequest;
import app.network.request.NotificationClickErrorListener;
import app.network.request.NotificationClickLoader;
import app.network.request.NotificationClickRequest;
import app.network.request.NotificationClickSuccessListener;
import app.network.request.OrdersErrorListener;
import app.network.request.OrdersLoader;
import app.network.request.OrdersRequest;
import app.network.request.OrdersSuccessListener;
import app.network.request.PingErrorListener;
import app.network.request.PingSuccessListener;
import app.network.request.SimpleRequestHolder;
import app.network.request.UserErrorListener;
import app.network.request.UserLoader;
import app.network.request.UserSuccessListener;
import app.network.request.UserUpdateRequest;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LenderServer;

@RunWith(RobolectricTestRunner.class)
public class CountryListTest {
    private Application app;
    private LenderServer server;

    /**
     * The task under test. Its run only sets a flag, and the test then reads the inherited
     * response and errorMessage fields that the callback filled in.
     */
    private static final class Step extends JsonResponseTask {
        boolean ran;

        @Override
        public void run() {
            ran = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LenderServer.start(0);
        System.setProperty("selberex.server", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("selberex.server");
        server.stop();
    }

    /**
     * Polls up to 200 times, 25 ms apart, for about five seconds in all. Each pass idles the main
     * looper so that posted responses get delivered, and the method fails if the task never ran.
     */
    private static void await(Step step) throws InterruptedException {
        for (int i = 0; i < 200 && !step.ran; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("the task ran", step.ran);
    }

    /**
     * Makes a GET through a HeaderStringRequest with the ping listeners and waits for the step. It
     * is used both while the server is up and after it has been stopped.
     */
    private Step dynamicTexts(String url) throws InterruptedException {
        Step step = new Step();
        SimpleRequestHolder holder = new SimpleRequestHolder(app);
        holder.request = new HeaderStringRequest(holder, url, new PingSuccessListener(holder),
                new PingErrorListener(holder));
        // The callback is attached to the holder after the request is built but before the request
        // is queued, so it is in place when the response arrives.
        holder.callback = new RemoteQueryCallback(step, app);
        CountryList.getInstance(app).add(holder.request);
        await(step);
        return step;
    }

    @Test
    public void aRequestGoesToTheSetServerAndItsTaskGetsTheJson() throws Exception {
        new AppSettingsStore(app, 7).getPreferences().edit()
                .putString("APP_INTERFACE_LANGUAGE", "en").apply();

        Step step = dynamicTexts("https://www.data.example/api/client.example-mx/dynamic-texts");

        // Mexico's texts in each of its languages, whatever the interface language.
        assertEquals("Monto", step.response.getJSONObject("dynamic_texts").getJSONObject("es").getString("sum"));
        assertEquals("Amount", step.response.getJSONObject("dynamic_texts").getJSONObject("en").getString("sum"));
        // Only the path reached the server: the host of the written URL was replaced, and the
        // server logs the method and path of each request.
        assertEquals("GET /api/client.example-mx/dynamic-texts", server.requests().get(0));
    }

    @Test
    public void theUserPostSendsItsFormToTheUserPath() throws Exception {
        Step step = new Step();
        UserLoader loader = new UserLoader(app);
        loader.params = new HashMap<>();
        loader.params.put("app_instance_id", "instance-1");
        loader.params.put("fcm_token", "");
        loader.params.put("can_see_notifications", "true");
        loader.request = new UserUpdateRequest(loader, new UserSuccessListener(loader),
                new UserErrorListener(loader), loader.params);
        loader.result = new RemoteQueryCallback(step, app);
        CountryList.getInstance(app).add(loader.request);
        await(step);

        // The server now keeps a device record under instance-1, and the response echoes the
        // user's device list with that device first.
        assertTrue(server.device("instance-1").getBoolean("can_see_notifications"));
        JSONObject device = step.response.getJSONObject("user").getJSONArray("devices").getJSONObject(0);
        assertEquals("instance-1", device.getString("app_instance_id"));
    }

    @Test
    public void aNotificationClickWithoutTaskIsSentToTheClickPath() throws Exception {
        NotificationClickLoader loader = new NotificationClickLoader(app);
        loader.params = new HashMap<>();
        loader.params.put("app_instance_id", "instance-1");
        loader.params.put("push_notification_url", "https://www.app.lender.example/offers?id=7");
        loader.request = new NotificationClickRequest(loader, new NotificationClickSuccessListener(loader),
                new NotificationClickErrorListener(loader), loader.params);
        // The task is null, so there is no step to wait on. The loop below waits for the server's
        // click log to fill instead.
        loader.result = new RemoteQueryCallback(null, app);
        CountryList.getInstance(app).add(loader.request);

        for (int i = 0; i < 200 && server.notificationClicks().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(loader.params, server.notificationClicks().get(0));
        // One more idle delivers any response already posted to the main looper, so the callback's
        // handling with no task happens inside this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailureReachesTheTaskWithoutResponseAndWithTheTextOfItsKind() throws Exception {
        JSONObject texts = new JSONObject().put("en", new JSONObject().put("error_server", "Server error")
                .put("error_json_parse", "Unreadable").put("error_no_internet_connection", "Offline"));
        // The error texts are loaded under the "en" key. Each of the three failures below should
        // receive a different one of them.
        CountryRepository.getInstance(app, new AppSettingsStore(app, 7)).loadDynamicTexts(texts);

        Step step = new Step();
        OrdersLoader loader = new OrdersLoader(app);
        // The server answers this settings path with a failure. It reaches the task as a null
        // response carrying the "error_server" text.
        loader.request = new OrdersRequest(loader, "https://www.data.example/api/client.example-xx/settings",
                new OrdersSuccessListener(loader), new OrdersErrorListener(loader));
        loader.result = new RemoteQueryCallback(step, app);
        CountryList.getInstance(app).add(loader.request);
        await(step);
        assertNull(step.response);
        assertEquals("Server error", step.errorMessage);

        Step unreadable = new Step();
        // The response is filled in beforehand so the test can show that the callback clears it
        // when the body is not JSON.
        unreadable.response = new JSONObject();
        new RemoteQueryCallback(unreadable, app).onResponse("<html></html>");
        assertNull(unreadable.response);
        assertEquals("Unreadable", unreadable.errorMessage);

        // With the server stopped, the same request cannot connect and is reported with the
        // no-connection text.
        server.stop();
        Step offline = dynamicTexts("https://www.data.example/api/client.example-mx/dynamic-texts");
        assertNull(offline.response);
        assertEquals("Offline", offline.errorMessage);
    }

    @Test
    public void urlsStayAsWrittenUnlessTheServerIsSet() {
        String url = "https://www.app.lender.example/api/user?app_instance_id=a";
        // While the property is set, serverUrl swaps the scheme and host for the server's URL and
        // keeps the path and query. Once it is cleared, the URL is returned as written.
        assertEquals(server.url() + "/api/user?app_instance_id=a", CountryList.serverUrl(url));
        System.clearProperty("selberex.server");
        assertEquals(url, CountryList.serverUrl(url));
    }
}
