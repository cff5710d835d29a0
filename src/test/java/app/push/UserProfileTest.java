/*
 * Checks how UserProfile fills its fields from a user reply and from stored project settings. The
 * reply lists two devices, and only the one whose app_instance_id equals this installation's
 * stored APP_INSTANCE_ID may supply values, so the other entry's email and subscription flags must
 * not show up in the profile.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Test
    public void userReplyFillsTheProfileFromThisDevicesEntryOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String id = app.getSharedPreferences("APPDATA", 0).getString("APP_INSTANCE_ID", null);
        UserProfile profile = new UserProfile(app);
        // The first device has true flags and an email; the matching second entry has a null
        // email, a phone, a false email flag and no phone flag at all.
        profile.parseUser(new JSONObject("{\"user\":{\"devices\":["
                + "{\"app_instance_id\":\"other\",\"can_see_notifications\":true,\"email\":\"x@y.example\","
                + "\"email_news_subscription_enabled\":true,\"phone_news_subscription_enabled\":true},"
                + "{\"app_instance_id\":\"" + id + "\",\"can_see_notifications\":true,\"email\":null,\"phone\":\"+631\","
                + "\"email_news_subscription_enabled\":false}]}}"));

        assertTrue(profile.canSeeNotifications);
        assertNull(profile.email);
        assertEquals("+631", profile.phone);
        assertFalse(profile.emailQuataLioEnabled);
        // This stays false because the matching entry lacks the phone key, even though the other
        // device sets it to true.
        assertFalse(profile.phoneQuataLioEnabled);

        // commit stores the settings before parseAdditionalContent runs, and the assertion shows
        // that the method reads them from APPDATA.
        app.getSharedPreferences("APPDATA", 0).edit().putString("PROJECT_SETTINGS_FROM_API", "{\"show_additional_content\":true}").commit();
        profile.parseAdditionalContent();
        assertTrue(profile.showAdditionalContent);
    }
}
