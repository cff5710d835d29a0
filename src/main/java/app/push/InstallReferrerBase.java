/*
 * Collects Google Play install referrer data and packages it with device and tracking ids into a
 * JSON object. connect opens a client with this object as its listener; the connection result
 * arrives later in onInstallReferrerSetupFinished, which keeps the details only on an OK response
 * and then closes the client. buildInstallData reads those kept details, so it must run after a
 * successful setup: while referrerDetails is still null the first getter throws, the exception is
 * logged, and an empty JSON object comes back.
 */
package app.push;

import android.content.Context;
import android.os.Build;

import app.logging.AppLogger;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.appsflyer.AppsFlyerLib;

import org.json.JSONObject;

public abstract class InstallReferrerBase implements InstallReferrerStateListener {
    public static final String TAG = "app.sample.example | " + InstallReferrerBase.class.getSimpleName();
    public final Context context;

    public InstallReferrerClient referrerClient;
    public final AppSettingsStore preferences;

    /**
     * Stays null until a setup finishes with OK; a later OK replaces it.
     */
    public ReferrerDetails referrerDetails;

    public InstallReferrerBase(Context context) {
        this.context = context;
        this.preferences = new AppSettingsStore(context, 7);
    }

    /** Asks Google Play for the install referrer; the details are kept for buildInstallData. */
    public final void connect() {
        referrerClient = InstallReferrerClient.newBuilder(context).build();
        // The connection completes asynchronously, so referrerDetails is not yet filled when this
        // returns.
        referrerClient.startConnection(this);
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        AppLogger.log("onInstallReferrerSetupFinished: " + responseCode, TAG);
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                referrerDetails = referrerClient.getInstallReferrer();
            } catch (Exception e) {
                AppLogger.logException(e, true);
            }
        }
        // The client is ended on every response code, including after a failed getInstallReferrer.
        referrerClient.endConnection();
    }

    /**
     * A service disconnect is ignored; nothing reconnects, and details already read are kept.
     */
    @Override
    public final void onInstallReferrerServiceDisconnected() {
    }

    public final JSONObject buildInstallData() {
        Context applicationContext = this.context;
        JSONObject json = new JSONObject();
        try {
            ReferrerDetails referrerDetails = this.referrerDetails;
            String installVersion = referrerDetails.getInstallVersion();
            long installBeginTimestampSeconds = referrerDetails.getInstallBeginTimestampSeconds();
            long referrerClickTimestampSeconds = referrerDetails.getReferrerClickTimestampSeconds();
            boolean googlePlayInstantParam = referrerDetails.getGooglePlayInstantParam();
            // Both ids may be null; putting a null value into a JSONObject removes the key, so the
            // JSON then lacks appInstanceId or firebaseAnalyticsAppInstanceId.
            String appInstanceId = applicationContext.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).getString("APP_INSTANCE_ID", null);
            String firebaseAppInstanceId = applicationContext.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).getString("FIREBASE_ANALYTICS_APP_INSTANCE_ID", null);
            String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(applicationContext);
            json.put("platform", "android");
            json.put("appInstanceId", appInstanceId);
            json.put("referrerUrl", referrerDetails.getInstallReferrer());
            json.put("installVersion", installVersion);
            json.put("appInstallTime", installBeginTimestampSeconds);
            json.put("referrerClickTime", referrerClickTimestampSeconds);
            json.put("instantExperienceLaunched", googlePlayInstantParam);
            json.put("sdkInt", Build.VERSION.SDK_INT);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("model", Build.MODEL);
            json.put("device", Build.DEVICE);
            json.put("firebaseAnalyticsAppInstanceId", firebaseAppInstanceId);
            json.put("appsFlyerId", appsFlyerUID);
            // The deferred deep link is added only when that preference holds one.
            String deferredDeepLink = applicationContext.getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE).getString("deeplink", null);
            if (deferredDeepLink != null) {
                json.put("deferredDeepLink", deferredDeepLink);
            }
        } catch (Exception e) {
            AppLogger.logException(e, true);
        }
        return json;
    }
}
