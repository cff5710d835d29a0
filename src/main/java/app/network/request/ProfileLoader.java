package app.network.request;

import app.push.RemoteQueryCallback;

import android.content.Context;

/**
 * The offers data source (OffersRemoteDataSource): its request and the callback of
 * its answer.
 */
public final class ProfileLoader {
    public static final String logTag = "OffersRemoteDataSource";
    public static final String tag = "app.lender.example | OffersRemoteDataSource";
    public final Context context;
    public ProfileRequest request;
    public RemoteQueryCallback result;

    public ProfileLoader(Context context) {
        this.context = context;
    }
}
