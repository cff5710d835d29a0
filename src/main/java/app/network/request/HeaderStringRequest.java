/*
 * Builds the dynamic texts request from SimpleRequestHolder's context, which ApiRequest reads for
 * the headers.
 */
package app.network.request;

import com.android.volley.Response;

/** The dynamic texts request (GET). */
public final class HeaderStringRequest extends ApiRequest {
    public HeaderStringRequest(SimpleRequestHolder holder,
            String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Null parameters select GET.
        super(holder.context, url, listener, errorListener, null);
    }
}
