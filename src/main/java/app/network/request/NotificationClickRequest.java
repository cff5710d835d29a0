/*
 * Builds the notification click POST to a fixed endpoint; callers give only listeners and form
 * parameters.
 */
package app.network.request;

import com.android.volley.Response;

import java.util.HashMap;

/** The notification click request (POST .../api/user/notification-click). */
public final class NotificationClickRequest extends ApiRequest {
    public NotificationClickRequest(NotificationClickLoader holder,
            Response.Listener<String> listener, Response.ErrorListener errorListener,
            HashMap<String, String> params) {
        // Non-null params make ApiRequest choose POST and send them as the form body.
        super(holder.context, "https://www.app.lender.example/api/user/notification-click",
                listener, errorListener, params);
    }
}
