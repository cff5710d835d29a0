package app.network.request;

import app.push.RemoteQueryCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.function.Supplier;

/**
 * Passes a response or an error to the RemoteQueryCallback of a data source, read when the answer
 * comes, as the callback is set after the request is made.
 */
public class CallbackListener implements Response.Listener<String>, Response.ErrorListener {
    private final Supplier<RemoteQueryCallback> callback;

    CallbackListener(Supplier<RemoteQueryCallback> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        callback.get().onResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.get().onErrorResponse(error);
    }
}
