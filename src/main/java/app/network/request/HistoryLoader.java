package app.network.request;

import app.push.RemoteQueryCallback;

import android.content.Context;

/**
 * The user record data source (UserGetRemoteDataSource): its request and the callback of
 * its answer.
 */
public final class HistoryLoader {
    public static final String requestTag = "UserGetRemoteDataSource";
    public static final String logTag = "app.lender.example | UserGetRemoteDataSource";
    public final Context context;
    public HistoryRequest request;
    public RemoteQueryCallback callback;

    public HistoryLoader(Context context) {
        this.context = context;
    }
}
