package app.network.request;

import app.push.RemoteQueryCallback;

import android.content.Context;

import java.util.HashMap;

/**
 * The notification click data source (UserNotificationClickRemoteDataSource): its request, form
 * parameters and the callback of its answer.
 */
public final class NotificationClickLoader {
    public static final String logTag = "UserNotificationClickRemoteDataSource";
    public static final String tag = "app.lender.example | UserNotificationClickRemoteDataSource";
    public final Context context;
    public NotificationClickRequest request;
    public HashMap<String, String> params;
    public RemoteQueryCallback result;

    public NotificationClickLoader(Context context) {
        this.context = context;
    }
}
