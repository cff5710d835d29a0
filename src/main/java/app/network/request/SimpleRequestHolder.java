package app.network.request;

import app.push.RemoteQueryCallback;

import android.content.Context;

/**
 * The dynamic texts data source (DynamicTextsRemoteDataSource): its request and the callback of
 * its answer.
 */
public final class SimpleRequestHolder {
    public static final String logTag = "DynamicTextsRemoteDataSource";
    public static final String tag = "app.lender.example | DynamicTextsRemoteDataSource";
    public final Context context;
    public HeaderStringRequest request;
    public RemoteQueryCallback callback;

    public SimpleRequestHolder(Context context) {
        this.context = context;
    }
}
