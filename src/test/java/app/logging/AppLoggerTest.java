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
        ComponentName start = new ComponentName(activity.getPackageName(), "com.veltelin.selberex.ui.activities.main.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(start);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(start, launcher);
        CountryRepository countries = CountryRepository.infoFor(new AppSettingsStore(activity, 7));

        assertTrue(AppLogger.redirectIfNeeded(activity, countries));
        assertEquals(start, shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());

        countries.setCountry(activity, "ph", false);
        assertFalse(AppLogger.shouldRedirect(activity, CountryRepository.getRedirectUrl(new AppSettingsStore(activity, 7))));
    }

    @Test
    public void amountsAreGroupedInTheInterfaceLocale() {
        Locale.setDefault(Locale.US);
        assertEquals("12,500", AppLogger.formatAmount(12500.0, null));
        assertEquals("1,500.5", AppLogger.formatAmount("1500.50", null));
    }
}
