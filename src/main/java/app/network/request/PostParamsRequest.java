/*
 * Builds the feedback request to the caller's URL with its form parameters.
 */
package app.network.request;

import com.android.volley.Response;

import java.util.HashMap;

/** The feedback request (POST). */
public final class PostParamsRequest extends ApiRequest {
    public PostParamsRequest(PostRequestHolder holder,
            String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
            HashMap<String, String> params) {
        // Non-null params make ApiRequest choose POST and post them.
        super(holder.context, url, listener, errorListener, params);
    }
}
