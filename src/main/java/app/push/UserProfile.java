/*
 * Keeps one process-wide profile of this device's notification and subscription settings.
 * parseUser takes a server user JSON, picks the device entry whose app_instance_id matches the id
 * stored in preferences, and copies its flags, email and phone. parseAdditionalContent reads one
 * flag from the stored project settings. Both read preferences through an AppSettingsStore built
 * with mode 7 from the context given to the first getInstance call.
 */
package app.push;

import android.content.Context;

import app.logging.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class UserProfile {

    public static volatile UserProfile instance;
    public boolean canSeeNotifications = false;
    public String email;
    public String phone;
    public boolean showAdditionalContent = false;
    public boolean emailQuataLioEnabled = false;
    public boolean phoneQuataLioEnabled = false;
    public final AppSettingsStore settings;

    public static synchronized UserProfile getInstance(Context context) {
        if (instance == null) {
            instance = new UserProfile(context);
        }
        return instance;
    }

    public UserProfile(Context context) {
        settings = new AppSettingsStore(context, 7);
    }

    /**
     * Only the first matching device is applied; if none matches, including when no instance id is
     * stored, every field keeps its earlier value. A missing required key throws into the outer
     * catch, and fields assigned before it stay updated. For example, with
     * email_news_subscription_enabled missing, canSeeNotifications, email and phone change but
     * both subscription flags do not.
     */
    public final void parseUser(JSONObject json) {

        try {
            final String appInstanceId = settings.getAppInstanceId();
            final JSONArray devices = json.getJSONObject("user").getJSONArray("devices");
            for (int i = 0; i < devices.length(); i++) {
                final JSONObject deviceJson = devices.getJSONObject(i);
                if (deviceJson.getString("app_instance_id").equals(appInstanceId)) {
                    this.canSeeNotifications = deviceJson.getBoolean("can_see_notifications");
                    String email;
                    try {
                        // An absent or JSON-null email becomes null, and a read error is logged
                        // and also gives null, so neither stops the remaining fields.
                        if (deviceJson.has("email") && !deviceJson.isNull("email")) {
                            email = deviceJson.getString("email");
                        } else {
                            email = null;
                        }
                    } catch (JSONException e) {
                        AppLogger.logException(e, true);
                        email = null;
                    }
                    this.email = email;
                    String phone = null;
                    try {
                        if (deviceJson.has("phone") && !deviceJson.isNull("phone")) {
                            phone = deviceJson.getString("phone");
                        }
                    } catch (JSONException e) {
                        AppLogger.logException(e, true);
                    }
                    this.phone = phone;
                    this.emailQuataLioEnabled = deviceJson.getBoolean("email_news_subscription_enabled");
                    this.phoneQuataLioEnabled = deviceJson.getBoolean("phone_news_subscription_enabled");
                    break;
                }
            }
        } catch (Exception e) {
            AppLogger.logException(e, true);
        }
    }

    /**
     * A malformed settings string or a missing show_additional_content key is logged and leaves
     * the flag unchanged.
     */
    public final void parseAdditionalContent() {

        try {
            final JSONObject json = new JSONObject(settings.getProjectSettings());
            this.showAdditionalContent = json.getBoolean("show_additional_content");
        } catch (JSONException e) {
            AppLogger.logException(e, true);
        }
    }

}
