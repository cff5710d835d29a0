package app.network.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** The determine-country request, which needs neither headers nor parameters. */
public final class MinimalRequest extends StringRequest {
    public MinimalRequest(int method, String url, Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
