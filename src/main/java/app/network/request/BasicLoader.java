package app.network.request;

import app.push.RemoteQueryCallback;

import android.content.Context;

/**
 * The determine-country data source (DetermineCountryRemoteDataSource): its request and the
 * callback of its answer.
 */
public final class BasicLoader {
    public static final String logTag = "DetermineCountryRemoteDataSource";
    public static final String tag = "app.lender.example | DetermineCountryRemoteDataSource";
    public final Context context;
    public MinimalRequest request;
    public RemoteQueryCallback result;

    public BasicLoader(Context context) {
        this.context = context;
    }
}
