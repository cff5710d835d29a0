package app.push;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.util.Collections;
import java.util.List;

/**
 * The app's one Volley request queue. When the system property selberex.server is set (for example
 * http://127.0.0.1:8080), every request goes to that scheme and host with its path and query kept;
 * otherwise each URL stays as written.
 */
public final class CountryList {
    private static volatile CountryList instance;
    private final RequestQueue requestQueue;

    private CountryList(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(),
                new HurlStack(CountryList::serverUrl));
    }

    public static synchronized CountryList getInstance(Context context) {
        if (instance == null) {
            instance = new CountryList(context);
        }
        return instance;
    }

    static String serverUrl(String url) {
        String server = System.getProperty("selberex.server");
        int host = url.indexOf("://");
        if (server == null || server.isEmpty() || host < 0) {
            return url;
        }
        int path = url.indexOf('/', host + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    public void add(Request<?> request) {
        requestQueue.add(request);
    }

    /** A new policy each time: a policy counts the retries of the one request that holds it. */
    public static RetryPolicy defaultRetryPolicy() {
        return new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    /**
     * The ids of the message widgets that every screen clears with its own before a new request.
     * No banner is shared between screens, so the list is empty.
     */
    public static List<String> messageWidgetIds() {
        return Collections.emptyList();
    }
}
