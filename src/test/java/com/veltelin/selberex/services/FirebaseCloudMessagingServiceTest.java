/*
 * Drives FirebaseCloudMessagingService directly through onMessageReceived and onNewToken, and
 * checks the notifications it posts and the device record it sends. Each message carries a JSON
 * payload, Base64-encoded, under the single data key payload. setUp makes ph the active country
 * before the service is created. Tests whose outcome appears only later, a picture load or a
 * network upload, poll the main looper through await. The token test also points selberex.server
 * at a LenderServer and clears the view-model factory singleton.
 */
package com.veltelin.selberex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;

import app.viewmodel.OffersViewModelFactory;

import com.google.firebase.messaging.RemoteMessage;
import com.veltelin.selberex.ui.activities.main.MainActivity;

import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

import standin.LenderServer;

@RunWith(RobolectricTestRunner.class)
public class FirebaseCloudMessagingServiceTest {
    /** A 1x1 PNG. */
    private static final String PICTURE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGNgYPj/HwADAgH/eL9GtQAAAABJRU5ErkJggg==";

    /**
     * setUp rebuilds these three fields before every test, so each test starts with ph active and
     * a newly created service.
     */
    private Application app;
    private SharedPreferences preferences;
    private FirebaseCloudMessagingService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        preferences = app.getSharedPreferences("APPDATA", 0);
        preferences.edit().putString("ACTIVE_COUNTRY_ID", "ph").apply();
        // create() runs the service's onCreate, as the platform would before it delivers any
        // message.
        service = Robolectric.buildService(FirebaseCloudMessagingService.class).create().get();
    }

    /**
     * Idles the main looper and sleeps 20 ms up to 300 times, about six seconds, and stops as soon
     * as the condition holds; if it never holds, the final assertTrue fails with the given label.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private static RemoteMessage message(JSONObject payload) {
        // The payload JSON is encoded as UTF-8 and then as Base64 with DEFAULT flags, which wraps
        // long output into lines; these tests pass only if the service decodes that form.
        String data = Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        // RemoteMessage.Builder needs a recipient address; everything these tests check travels in
        // the data map.
        return new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("payload", data).build();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
    }

    @Test
    public void aMessageForTheActiveCountryPostsANotificationThatOpensTheStartScreen() throws Exception {
        // With no image_url, the asserts that follow without any wait require the notification to
        // exist by the time onMessageReceived returns.
        service.onMessageReceived(message(new JSONObject().put("country", "ph").put("title", "New offer")
                .put("body", "Up to 10000").put("url", "https://www.app.lender.example/offer")));

        List<Notification> posted = notifications().getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("com_veltelin_selberex_general_notification_channel", notification.getChannelId());
        assertEquals("New offer", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Up to 10000", notification.extras.getString(Notification.EXTRA_TEXT));
        ShadowPendingIntent tap = shadowOf(notification.contentIntent);
        Intent intent = tap.getSavedIntent();
        // A tap opens MainActivity with a flag marking that it came from a notification, and with
        // the payload's url as EXTRA_URL_TO_OPEN.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("EXTRA_USER_TAPPED_ON_NOTIFICATION", false));
        assertEquals("https://www.app.lender.example/offer", intent.getStringExtra("EXTRA_URL_TO_OPEN"));
    }

    @Test
    public void aMessageWithAPictureShowsItOnceItLoads() throws Exception {
        service.onMessageReceived(message(new JSONObject().put("country", "ph").put("title", "Picture")
                .put("body", "With a picture").put("image_url", PICTURE)));

        // With an image_url the notification appears only after the picture is handled, so the
        // test polls instead of asserting at once.
        await("posted", () -> notifications().size() == 1);
        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals("Picture", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void aPictureThatCannotLoadLeavesTheTextAlone() throws Exception {
        service.onMessageReceived(message(new JSONObject().put("country", "ph").put("title", "No picture")
                .put("body", "Text only").put("image_url", "http://127.0.0.1:1/picture.png")));

        // The picture URL points at port 1 on the local host and cannot load; the notification
        // must still arrive, with its text and without EXTRA_PICTURE.
        await("posted", () -> notifications().size() == 1);
        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals("Text only", notification.extras.getString(Notification.EXTRA_TEXT));
        assertFalse(notification.extras.containsKey(Notification.EXTRA_PICTURE));
    }

    @Test
    public void aMessageForAnotherCountryOrWhilePushIsRefusedPostsNothing() throws Exception {
        // mx is not the active country ph, so this message is dropped.
        service.onMessageReceived(message(new JSONObject().put("country", "mx").put("title", "t").put("body", "b")));
        assertEquals(0, notifications().size());

        // With the push consent preference set to false, even a message for the active country
        // posts nothing.
        preferences.edit().putBoolean("USER_ACCEPTS_RECEIVING_OFFERS_THROUGH_PUSH_NOTIFICATIONS", false).apply();
        service.onMessageReceived(message(new JSONObject().put("country", "ph").put("title", "t").put("body", "b")));
        assertEquals(0, notifications().size());
    }

    @Test
    public void aNewTokenIsStoredAndSentWithTheUser() throws Exception {
        LenderServer server = LenderServer.start(0);
        System.setProperty("selberex.server", server.url());
        // The singleton is cleared after the server property is set, so no instance left by an
        // earlier test is reused here.
        OffersViewModelFactory.instance = null;
        try {
            service.onNewToken("token-1");

            // Asserting right after onNewToken, with no wait, shows that the token is stored
            // before the call returns.
            assertEquals("token-1", preferences.getString("FCM_TOKEN_REPRESENTING_THIS_APP_INSTANCE_ID", null));
            String appInstanceId = preferences.getString("APP_INSTANCE_ID", null);
            // The upload completes later, so the test polls for this installation's device record;
            // an exception from device() counts as not yet stored.
            await("device stored", () -> {
                try {
                    return server.device(appInstanceId) != null;
                } catch (Exception e) {
                    return false;
                }
            });
            assertEquals("token-1", server.device(appInstanceId).getString("fcm_token"));
            // No notification permission is granted here, so push offers cannot be shown.
            assertFalse(server.device(appInstanceId).getBoolean("can_see_notifications"));
        } finally {
            // Clearing the property and stopping the server in finally keeps later tests from
            // reaching this server.
            System.clearProperty("selberex.server");
            server.stop();
        }
    }
}
