/*
 * Checks the news and notification preferences page hosted at dashboard page 2. Saving posts the
 * e-mail, the phone and three subscription flags to the test server's device record, stores the
 * push choice locally, and leaves the form filled with the saved values. An invalid e-mail or a
 * too-short phone number disables saving. Ticking push while notifications are unavailable shows a
 * warning, and the enable button opens the system notification settings for this app.
 */
package quatalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.forms.ScreenTest;
import app.push.UserProfile;

import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuataLioFragmentTest extends ScreenTest {
    @Test
    public void saveSendsTheChoicesAndRefillsTheForm() throws Exception {
        // With POST_NOTIFICATIONS granted, the saved record reports can_see_notifications as true;
        // the third test leaves it ungranted and sees the push warning instead.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        QuataLioFragment page = new QuataLioFragment();
        dashboard(2, page);
        // The prefix is shown before any input, here "+63".
        assertEquals("+63", page.binding.phonePrefixTextView.getText().toString());

        page.binding.emailEditText.setText("ana@example.com");
        page.binding.phoneEditText.setText("9171234567");
        page.binding.emailCheckBox.setChecked(true);
        page.binding.smsCheckBox.setChecked(true);
        page.binding.pushCheckBox.setChecked(true);
        assertTrue(page.binding.saveButton.isEnabled());
        page.binding.saveButton.performClick();
        // Saving runs asynchronously; the "Saved" toast marks its completion before the server
        // record is read.
        loopUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));

        // The device record is looked up by the app instance id kept in preferences.
        JSONObject device = server.device(preferences.getString("APP_INSTANCE_ID", null));
        assertEquals("ana@example.com", device.getString("email"));
        assertEquals("9171234567", device.getString("phone"));
        assertTrue(device.getBoolean("email_news_subscription_enabled"));
        assertTrue(device.getBoolean("phone_news_subscription_enabled"));
        assertTrue(device.getBoolean("can_see_notifications"));
        assertTrue(preferences.getBoolean("USER_ACCEPTS_RECEIVING_OFFERS_THROUGH_PUSH_NOTIFICATIONS", false));
        // After saving, the profile singleton holds the new e-mail and the form keeps the saved
        // values instead of clearing them.
        assertEquals("ana@example.com", UserProfile.getInstance(app).email);
        assertEquals("ana@example.com", page.binding.emailEditText.getText().toString());
        assertTrue(page.binding.smsCheckBox.isChecked());
    }

    @Test
    public void aBadEmailOrAShortPhoneDisablesSave() throws Exception {
        QuataLioFragment page = new QuataLioFragment();
        dashboard(2, page);

        // "ana@" fails the e-mail check and a three-digit phone fails the length check. With both
        // fields empty, save is enabled again, so only filled invalid fields block it.
        page.binding.emailEditText.setText("ana@");
        assertFalse(page.binding.saveButton.isEnabled());
        page.binding.emailEditText.setText("");
        page.binding.phoneEditText.setText("917");
        assertFalse(page.binding.saveButton.isEnabled());
        page.binding.phoneEditText.setText("");
        assertTrue(page.binding.saveButton.isEnabled());
    }

    @Test
    public void pushWithoutNotificationsWarnsAndEnableOpensTheSettings() throws Exception {
        QuataLioFragment page = new QuataLioFragment();
        OffersDashboardActivity dashboard = dashboard(2, page);

        page.binding.pushCheckBox.setChecked(true);
        // The warning follows the push checkbox: VISIBLE when it is ticked without the permission,
        // GONE when it is unticked.
        assertEquals(View.VISIBLE, page.binding.pushRequirementLayout.getVisibility());
        page.binding.pushCheckBox.setChecked(false);
        assertEquals(View.GONE, page.binding.pushRequirementLayout.getVisibility());

        page.binding.enableButton.performClick();
        Intent settings = shadowOf(dashboard).getNextStartedActivity();
        // The enable button starts the system's app notification settings, naming this package in
        // the extra.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }
}
