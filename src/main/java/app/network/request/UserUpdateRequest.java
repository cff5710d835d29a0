/*
 * Builds the user update POST to a fixed endpoint; callers give only listeners and form
 * parameters.
 */
package app.network.request;

import com.android.volley.Response;

import java.util.HashMap;

/** The user update request (POST https://www.app.lender.example/api/user). */
public final class UserUpdateRequest extends ApiRequest {
    public UserUpdateRequest(UserLoader holder,
            Response.Listener<String> listener, Response.ErrorListener errorListener,
            HashMap<String, String> params) {
        // Non-null params make ApiRequest choose POST.
        super(holder.context, "https://www.app.lender.example/api/user", listener,
                errorListener, params);
    }
}
