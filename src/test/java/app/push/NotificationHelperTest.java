/*
 * Checks NotificationHelper's two public behaviours: posting a notification, and reporting whether
 * notifications are enabled. The first test reads the posted notification back from Robolectric's
 * shadow NotificationManager and checks its channel, title, big picture and the extras of its
 * content intent. The second test toggles the POST_NOTIFICATIONS permission on the shadow
 * application.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void pushIsShownOnTheAppChannelWithItsPictureAndOpensTheGivenIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(Intent.ACTION_VIEW).setPackage(app.getPackageName()).putExtra("EXTRA_URL_TO_OPEN", "https://x.example/o");

        // An 8x8 bitmap is enough to make the notification carry a big picture; its pixels are
        // never checked.
        NotificationHelper.showNotification(app, "New offer", "Up to 5000", open, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        // get(0) relies on this being the only notification posted in this test's fresh
        // application.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("com_veltelin_selberex_general_notification_channel", shown.getChannelId());
        assertEquals("New offer", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNotNull(shown.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertTrue(shown.extras.getBoolean(Notification.EXTRA_SHOW_BIG_PICTURE_WHEN_COLLAPSED));
        // The PendingIntent keeps the intent passed in, so the URL extra given above must come
        // back unchanged.
        assertEquals("https://x.example/o", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("EXTRA_URL_TO_OPEN"));
    }

    @Test
    public void notificationsCountAsEnabledOnlyWithThePermission() {
        Application app = RuntimeEnvironment.getApplication();
        // Denying and then granting within one test shows that the answer follows the permission
        // at each call and is not fixed at the first one.
        shadowOf(app).denyPermissions("android.permission.POST_NOTIFICATIONS");
        assertFalse(NotificationHelper.areNotificationsEnabled(app));
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        assertTrue(NotificationHelper.areNotificationsEnabled(app));
    }
}
