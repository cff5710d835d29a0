/*
 * Builds the offers request; ApiRequest uses the holder's context for its headers.
 */
package app.network.request;

import com.android.volley.Response;

/** The offers request (GET). */
public final class ProfileRequest extends ApiRequest {
    public ProfileRequest(ProfileLoader holder,
            String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Null parameters select GET.
        super(holder.context, url, listener, errorListener, null);
    }
}
