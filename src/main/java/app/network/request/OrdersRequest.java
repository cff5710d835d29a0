/*
 * Builds the project settings request; ApiRequest uses the holder's context for its headers.
 */
package app.network.request;

import com.android.volley.Response;

/** The project settings request (GET). */
public final class OrdersRequest extends ApiRequest {
    public OrdersRequest(OrdersLoader holder,
            String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Null parameters select GET.
        super(holder.context, url, listener, errorListener, null);
    }
}
