package remote;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** The countries request, which needs neither headers nor parameters. */
public final class CountriesRequest extends StringRequest {
    public CountriesRequest(int method, String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
