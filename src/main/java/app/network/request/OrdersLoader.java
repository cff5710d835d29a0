package app.network.request;

import app.push.RemoteQueryCallback;

import android.content.Context;

/**
 * The project settings data source (SettingsRemoteDataSource): its request and the callback of
 * its answer.
 */
public final class OrdersLoader {
    public static final String logTag = "SettingsRemoteDataSource";
    public static final String tag = "app.lender.example | SettingsRemoteDataSource";
    public final Context context;
    public OrdersRequest request;
    public RemoteQueryCallback result;

    public OrdersLoader(Context context) {
        this.context = context;
    }
}
