package app.push;

import app.logging.AppLogger;

import android.content.Context;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a request's answer to its task, on the main thread where Volley delivers it: the body's
 * JSON object as task.response; or, when the request failed or the body is no JSON object, a null
 * response and a localized errorMessage. Without a task the answer is only logged.
 */
public final class RemoteQueryCallback implements Response.Listener<String>, Response.ErrorListener {
    private static final String TAG = "app.lender.example | RemoteQueryCallback";
    private final JsonResponseTask task;
    private final Context context;

    public RemoteQueryCallback(JsonResponseTask task, Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void onResponse(String body) {
        AppLogger.log("Response: " + body, TAG);
        if (task == null) {
            return;
        }
        try {
            task.response = new JSONObject(body);
        } catch (JSONException e) {
            AppLogger.logException(e, false);
            fail("error_json_parse");
            return;
        }
        task.run();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppLogger.log("Request failed: " + error, TAG);
        if (task != null) {
            fail(error instanceof NoConnectionError ? "error_no_internet_connection"
                    : error instanceof TimeoutError ? "error_timeout" : "error_server");
        }
    }

    private void fail(String textKey) {
        task.response = null;
        task.errorMessage = CountryRepository.getInstance(context, new AppSettingsStore(context, 7))
                .translate(textKey);
        task.run();
    }
}
