/*
 * Checks two helpers of AppLogger. The first is the redirect that sends a screen back to the start
 * screen while no country is active and stops doing so once one is set. The second is amount
 * formatting, whose grouping follows the stored active country and not the JVM's default locale.
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import app.push.AppSettingsStore;
import app.push.CountryRepository;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    @Test
    public void screenWithoutAnActiveCountryGoesBackToTheStartScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The start screen is registered with a MAIN/LAUNCHER filter in the shadow package
        // manager, so a redirect that resolves the launcher activity can find it.
        ComponentName start = new ComponentName(activity.getPackageName(), "com.veltelin.selberex.ui.activities.main.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(start);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(start, launcher);
        CountryRepository countries = CountryRepository.fromStore(new AppSettingsStore(activity, 7));

        // With nothing stored as the active country, the redirect happens: it returns true, starts
        // the start screen and finishes the calling activity.
        assertTrue(AppLogger.redirectIfNeeded(activity, countries));
        assertEquals(start, shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());

        countries.setCountry(activity, "ph", false);
        assertFalse(AppLogger.shouldRedirect(activity, CountryRepository.getRedirectUrl(new AppSettingsStore(activity, 7))));
    }

    @Test
    public void amountsAreGroupedAsInTheActiveCountryWhateverTheDefaultLocale() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppSettingsStore settings = new AppSettingsStore(activity, 7);
        // Each default locale is chosen to differ from the country's own format. Under es, mx
        // still groups with a comma; the string "1500.50" gives "1,500.5", trailing zero dropped.
        // Under US, ua groups with a no-break space.
        Locale.setDefault(new Locale("es"));
        settings.getPreferences().edit().putString("ACTIVE_COUNTRY_ID", "mx").putString("APP_INTERFACE_LANGUAGE", "es").commit();
        assertEquals("15,000", AppLogger.formatAmount(15000.0, settings));
        assertEquals("1,500.5", AppLogger.formatAmount("1500.50", settings));
        Locale.setDefault(Locale.US);
        settings.getPreferences().edit().putString("ACTIVE_COUNTRY_ID", "ua").putString("APP_INTERFACE_LANGUAGE", "uk").commit();
        assertEquals("15\u00a0000", AppLogger.formatAmount(15000.0, settings));
    }
}
