/*
 * Builds the user record request; ApiRequest uses the holder's context for its headers.
 */
package app.network.request;

import com.android.volley.Response;

/** The user record request (GET). */
public final class HistoryRequest extends ApiRequest {
    public HistoryRequest(HistoryLoader holder,
            String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Null parameters select GET.
        super(holder.context, url, listener, errorListener, null);
    }
}
