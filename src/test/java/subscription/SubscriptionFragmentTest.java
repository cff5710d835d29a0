/*
 * Checks the news subscription popup that the dashboard's toolbar credit button opens. Its
 * complete button stays disabled for a partial e-mail. Once the input is valid, completing sends
 * the e-mail, the phone and both news flags to the test server, and the popup removes itself. The
 * close button dismisses the popup as well.
 */
package subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import app.forms.ScreenTest;

import com.veltelin.selberex.R;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The news subscription popup as the toolbar's credit button opens it. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionFragmentTest extends ScreenTest {
    /**
     * Clicks the credit button, then waits until the popup fragment is added and its binding is
     * set, because both arrive after the click returns.
     */
    private SubscriptionFragment open(OffersDashboardActivity dashboard) throws InterruptedException {
        dashboard.findViewById(R.id.button_credit).performClick();
        loopUntil(() -> popup(dashboard) != null && popup(dashboard).binding != null);
        return popup(dashboard);
    }

    /**
     * Returns the first SubscriptionFragment in the activity's fragment manager; null means the
     * popup is not shown, which the dismissal checks wait for.
     */
    private static SubscriptionFragment popup(OffersDashboardActivity dashboard) {
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SubscriptionFragment) {
                return (SubscriptionFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void completeSendsBothNewsFlagsAndCloses() throws Exception {
        OffersDashboardActivity dashboard = dashboard(0, null);
        SubscriptionFragment popup = open(dashboard);

        popup.binding.emailField.setText("ana@");
        assertFalse(popup.binding.header.completeButton.isEnabled());
        popup.binding.emailField.setText("ana@example.com");
        popup.binding.phoneNumberField.setText("9171234567");
        assertTrue(popup.binding.header.completeButton.isEnabled());
        popup.binding.header.completeButton.performClick();
        // The "Saved" toast marks the end of the request before the server record is read.
        loopUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject device = server.device(preferences.getString("APP_INSTANCE_ID", null));
        assertEquals("ana@example.com", device.getString("email"));
        assertEquals("9171234567", device.getString("phone"));
        assertTrue(device.getBoolean("email_news_subscription_enabled"));
        assertTrue(device.getBoolean("phone_news_subscription_enabled"));
        // After a successful save, the popup leaves the fragment manager on its own.
        loopUntil(() -> popup(dashboard) == null);
    }

    @Test
    public void closeDismisses() throws Exception {
        OffersDashboardActivity dashboard = dashboard(0, null);
        open(dashboard).binding.header.closeButton.performClick();
        loopUntil(() -> popup(dashboard) == null);
    }
}
