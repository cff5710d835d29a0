/*
 * Handles Firebase Cloud Messaging callbacks for the app. When a new token arrives, it saves the
 * token in the settings store, subscribes to a topic if a FirebaseApp exists, and reports the
 * user's push consent, combined with whether system notifications are enabled, through the offers
 * view model factory. When a message arrives, it checks the stored consent flag, Base64-decodes
 * and parses the JSON payload, and drops it unless its country matches the active country.
 * Otherwise it posts a notification that opens MainActivity, loading an image first when the
 * payload names one. Both callbacks read the same APPDATA preferences file.
 */
package com.veltelin.selberex.services;

import app.push.AppSettingsStore;
import app.push.NotificationHelper;

import app.viewmodel.OffersViewModelFactory;

import com.google.firebase.FirebaseApp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.veltelin.selberex.ui.activities.main.MainActivity;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.AppLogger;

public class FirebaseCloudMessagingService extends FirebaseMessagingService {

    /**
     * Mode 0 is the value of Context.MODE_PRIVATE, so onNewToken and onMessageReceived open
     * APPDATA in the same mode.
     */
    public static final int DEFAULT_MODE = 0;

    private static final String LOG_TAG = "app.example | FirebaseCloudMessagingService";

    /** The topic of the token's topic operation, which the code does not name; this one stands for it. */
    static final String TOPIC = "offers";

    /**
     * Android creates the service itself and needs this public no-argument constructor.
     */
    public FirebaseCloudMessagingService() {}


    @Override
    public final void onNewToken(String token) {

        AppLogger.log("Refreshed token received", LOG_TAG);

        final AppSettingsStore appSettingsStore = new AppSettingsStore(getApplicationContext(), 7);
        final SharedPreferences.Editor appSettingsEditor =
                appSettingsStore.getPreferences().edit();

        // The token is stored before any other step, so it is saved even if a later step throws.
        appSettingsEditor.putString("FCM_TOKEN_REPRESENTING_THIS_APP_INSTANCE_ID", token);
        // apply puts the change in the in-memory preferences at once and writes it to disk in the
        // background without blocking this callback.
        appSettingsEditor.apply();

        final FirebaseMessaging firebaseMessaging;
        synchronized (FirebaseMessaging.class) {
            // Without a configured FirebaseApp there is no messaging instance; the token still
            // goes to the server below.
            firebaseMessaging = FirebaseApp.getApps(this).isEmpty() ? null : FirebaseMessaging.getInstance();
        }

        // Queue a continuation on the messaging task and run it if the task is already complete.
        if (firebaseMessaging != null) {
            firebaseMessaging.subscribeToTopic(TOPIC);
        }

        final OffersViewModelFactory offersModelLoader =
                OffersViewModelFactory.getInstance(getApplicationContext(), appSettingsStore);

        final Context appContext = getApplicationContext();
        // The flag defaults to true when it was never stored, so a fresh install counts as
        // consenting.
        final boolean userAllowsToReceiveOffers = appContext
                .getSharedPreferences("APPDATA", DEFAULT_MODE)
                .getBoolean("USER_ACCEPTS_RECEIVING_OFFERS_THROUGH_PUSH_NOTIFICATIONS", true);

        // Only the consent argument is filled, and the other five are null. Consent is sent as
        // true only when both conditions hold: for example, a stored true with notifications
        // switched off in the system sends false.
        offersModelLoader
                .postUserData(null,
                        userAllowsToReceiveOffers && NotificationHelper.areNotificationsEnabled(appContext),
                        null,
                        null,
                        null,
                        null);
    }


    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        AppLogger.log("From: " + remoteMessage.getFrom(), LOG_TAG);

        final Context appContext = getApplicationContext();

        final SharedPreferences appSavedSettings =
                appContext.getSharedPreferences("APPDATA", MODE_PRIVATE);

        // The same default of true applies as in onNewToken, and a refusal returns before any
        // payload is decoded.
        final boolean isUserAllowsToReceiveOffersThroughPushNotifications =
                appSavedSettings.getBoolean("USER_ACCEPTS_RECEIVING_OFFERS_THROUGH_PUSH_NOTIFICATIONS", true);
        if (!isUserAllowsToReceiveOffersThroughPushNotifications) {
            return;
        }

        // Only messages that carry data are handled.
        if (remoteMessage.getData().size() > 0) {

            final Map<String, String> messageData = remoteMessage.getData();
            AppLogger.log("Message data: " + messageData, LOG_TAG);

            // A message with data but no payload key is dropped without a log entry beyond the
            // data dump above.
            if (messageData.containsKey("payload")) {

                // Malformed Base64 makes decode throw IllegalArgumentException, which propagates
                // out of this method because the catch below only takes JSONException.
                final byte[] payloadBytes =
                        Base64.decode(messageData.get("payload"), Base64.DEFAULT);
                final String payloadString = new String(payloadBytes, StandardCharsets.UTF_8);
                try {

                    final JSONObject messageAsJson = new JSONObject(payloadString);

                    // Ignore the message unless its country matches the country currently set in the app.
                    final String countryOfIncomingMessage = messageAsJson.getString("country");
                    // getString throws JSONException when country is missing, which ends in the
                    // catch below. A null stored country never equals the message country, so with
                    // no active country set, every message is dropped.
                    final String userActiveCountryId =
                            appContext
                                    .getSharedPreferences("APPDATA", MODE_PRIVATE)
                                    .getString("ACTIVE_COUNTRY_ID", null);

                    AppLogger.log("Country in message: " + countryOfIncomingMessage, LOG_TAG);
                    AppLogger.log("Country in app: " + userActiveCountryId, LOG_TAG);
                    if (!countryOfIncomingMessage.equals(userActiveCountryId)) {
                        return;
                    }

                    // title and body are required: a missing one throws JSONException, and no
                    // notification is shown.
                    final String title = messageAsJson.getString("title");
                    final String body = messageAsJson.getString("body");

                    String url = null;
                    // isNull is true both for a missing key and for a JSON null, so in either case
                    // url stays null and no URL extra is added.
                    if (!messageAsJson.isNull("url"))
                        url = messageAsJson.getString("url");

                    String imageUrl = null;
                    if (!messageAsJson.isNull("image_url"))
                        imageUrl = messageAsJson.getString("image_url");

                    AppLogger.log("title: " + title, LOG_TAG);
                    AppLogger.log("body: " + body, LOG_TAG);
                    AppLogger.log("url: " + url, LOG_TAG);
                    AppLogger.log("imageUrl: " + imageUrl, LOG_TAG);

                    // Intent to open when the notification is tapped.
                    final Intent intent = new Intent(this, MainActivity.class);
                    // MainActivity reads these extras to tell a notification tap from a normal
                    // launch and to find the URL to open.
                    intent.putExtra("EXTRA_USER_TAPPED_ON_NOTIFICATION", true);

                    if (url != null)
                        intent.putExtra("EXTRA_URL_TO_OPEN", url);

                    if (imageUrl != null) {
                        // Load the image first; the target posts the notification when it is ready.
                        final RequestBuilder<Bitmap> futureBitmap =
                                Glide.with(this)
                                        .asBitmap()
                                        .load(imageUrl);

                        futureBitmap.into(new NotificationTarget(this, title, body, intent));
                    }
                    else {
                        // If no image URL provided for the notification, just send text only notification.
                        NotificationHelper.showNotification(getApplicationContext(), title, body, intent, null);
                    }
                }
                catch (JSONException exception) {
                    // Parse errors are logged, and the message is dropped without any
                    // notification.
                    AppLogger.logException(exception, true);
                }
            }
        }
    }
}
