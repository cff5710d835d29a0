package app.network.request;

import app.push.AppSettingsStore;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A request of one of the app's data sources: GET without form parameters, POST with them. It
 * tells the server the interface language (Accept-Language) and the active country (Country-Id),
 * which the offers need and their URLs do not carry.
 */
public class ApiRequest extends StringRequest {
    private final Context context;
    private final Map<String, String> params;

    ApiRequest(Context context, String url, Response.Listener<String> listener,
               Response.ErrorListener errorListener, Map<String, String> params) {
        super(params == null ? Method.GET : Method.POST, url, listener, errorListener);
        this.context = context;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        SharedPreferences preferences = new AppSettingsStore(context, 7).getPreferences();
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", preferences.getString("APP_INTERFACE_LANGUAGE", "en"));
        String country = preferences.getString("ACTIVE_COUNTRY_ID", null);
        if (country != null) {
            headers.put("Country-Id", country);
        }
        return headers;
    }
}
