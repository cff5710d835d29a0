/*
 * Builds the loan types request over ApiRequest, which adds the language and country headers.
 */
package app.network.request;

import com.android.volley.Response;

/** The loan types request (GET). */
public final class CountryHeaderRequest extends ApiRequest {
    public CountryHeaderRequest(CountryRequestHolder holder,
            String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Null parameters make it a GET.
        super(holder.context, url, listener, errorListener, null);
    }
}
