/*
 * Checks what BaseApplication.onCreate leaves behind: an APP_INSTANCE_ID in APPDATA that a second
 * start keeps unchanged, and the general notification channel set to high importance.
 */
package com.veltelin.selberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void firstLaunchGetsAnInstanceIdThatLaterLaunchesKeepAndTheNotificationChannel() {
        Application app = RuntimeEnvironment.getApplication();
        // An id must already exist here, before the test calls onCreate itself, and the second
        // start below must not replace it.
        String id = app.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).getString("APP_INSTANCE_ID", null);
        assertNotNull(id);
        // The instance initializer attaches the Robolectric application as the base context, so
        // this second onCreate works on the same preferences and notification manager.
        new BaseApplication() {{ attachBaseContext(app); }}.onCreate();
        assertEquals(id, app.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).getString("APP_INSTANCE_ID", null));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                manager.getNotificationChannel("com_veltelin_selberex_general_notification_channel").getImportance());
    }
}
