/*
 * Builds the favourite offers request over ApiRequest, which adds the language and country
 * headers.
 */
package app.network.request;

import com.android.volley.Response;

/** The favourite offers request (GET). */
public final class AltCountryHeaderRequest extends ApiRequest {
    public AltCountryHeaderRequest(AltCountryRequestHolder holder,
            String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Null parameters make it a GET.
        super(holder.context, url, listener, errorListener, null);
    }
}
