/*
 * Checks that application startup asks the install referrer service for its details and that the
 * tracker's install data carries what that service returns. The test registers a Play Store
 * package, its referrer service and that service's intent filter in Robolectric's package manager,
 * and binds a Stub that replies with a fixed Bundle. It then runs BaseApplication.onCreate and
 * drains the main looper before it reads the tracker's JSON. The tracker singleton is cleared
 * first so that this startup path creates it.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.veltelin.selberex.BaseApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTrackerTest {

    @Test
    public void startupFetchesThePlayReferrerDetailsThatTheReferrerReportSends() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.versionCode = 83_000_000;
        shadowOf(app.getPackageManager()).installPackage(playStore);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service), service,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle details = new Bundle();
                        details.putString("install_referrer", "utm_source=google-play&utm_medium=organic");
                        details.putString("install_version", "1.4");
                        details.putLong("install_begin_timestamp_seconds", 1700000000L);
                        return details;
                    }
                });

        // Clearing the static instance makes startup build a fresh tracker; otherwise a tracker
        // left by an earlier test could answer with its own data.
        InstallReferrerTracker.instance = null;
        new BaseApplication() {{ attachBaseContext(app); }}.onCreate();
        // Robolectric delivers the service connection and the work that follows it through the
        // main looper, so idling runs them before the data is read.
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject data = InstallReferrerTracker.getInstance(app).buildInstallData();
        assertEquals("utm_source=google-play&utm_medium=organic", data.getString("referrerUrl"));
        assertEquals("1.4", data.getString("installVersion"));
        assertEquals(1700000000L, data.getLong("appInstallTime"));
        // The appInstanceId must equal the id that BaseApplication stored in APPDATA, so the
        // tracker reports the same installation id rather than one of its own.
        assertEquals(app.getSharedPreferences("APPDATA", 0).getString("APP_INSTANCE_ID", null), data.getString("appInstanceId"));
    }
}
