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

    public ReferrerDetails referrerDetails;

    public InstallReferrerBase(Context context) {
        this.context = context;
        this.preferences = new AppSettingsStore(context, 7);
    }

    /** Asks Google Play for the install referrer; the details are kept for buildInstallData. */
    public final void connect() {
        referrerClient = InstallReferrerClient.newBuilder(context).build();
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
        referrerClient.endConnection();
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
    }

    /**
     * referrerDetails must be set before this call. If it is null, the exception is logged and an
     * empty object is returned. A failure partway through returns the keys added so far.
     */
    public final JSONObject buildInstallData() {
        Context applicationContext = this.context;
        JSONObject jSONObject = new JSONObject();
        try {
            ReferrerDetails referrerDetails = this.referrerDetails;
            String installVersion = referrerDetails.getInstallVersion();
            long installBeginTimestampSeconds = referrerDetails.getInstallBeginTimestampSeconds();
            long referrerClickTimestampSeconds = referrerDetails.getReferrerClickTimestampSeconds();
            boolean googlePlayInstantParam = referrerDetails.getGooglePlayInstantParam();
            // A missing preference yields null. JSONObject.put with a null value removes the key,
            // so missing ids are left out, not sent as null.
            String string = applicationContext.getSharedPreferences("APPDATA", 0).getString("APP_INSTANCE_ID", null);
            String string2 = applicationContext.getSharedPreferences("APPDATA", 0).getString("FIREBASE_ANALYTICS_APP_INSTANCE_ID", null);
            String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(applicationContext);
            jSONObject.put("platform", "android");
            jSONObject.put("appInstanceId", string);
            jSONObject.put("referrerUrl", referrerDetails.getInstallReferrer());
            jSONObject.put("installVersion", installVersion);
            jSONObject.put("appInstallTime", installBeginTimestampSeconds);
            jSONObject.put("referrerClickTime", referrerClickTimestampSeconds);
            jSONObject.put("instantExperienceLaunched", googlePlayInstantParam);
            jSONObject.put("sdkInt", Build.VERSION.SDK_INT);
            jSONObject.put("manufacturer", Build.MANUFACTURER);
            jSONObject.put("model", Build.MODEL);
            jSONObject.put("device", Build.DEVICE);
            jSONObject.put("firebaseAnalyticsAppInstanceId", string2);
            jSONObject.put("appsFlyerId", appsFlyerUID);
            // The deferred deep link is included only when one has been stored.
            String string3 = applicationContext.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0).getString("deeplink", null);
            if (string3 != null) {
                jSONObject.put("deferredDeepLink", string3);
            }
        } catch (Exception e) {
            AppLogger.logException(e, true);
        }
        return jSONObject;
    }
}
