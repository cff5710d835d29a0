package app.network.request;

import app.push.RemoteQueryCallback;

import android.content.Context;

/**
 * The loan types data source (LoantypesRemoteDataSource): its request and the callback of
 * its answer.
 */
public final class CountryRequestHolder {
    public static final String logTag = "LoantypesRemoteDataSource";
    public static final String tag = "app.lender.example | LoantypesRemoteDataSource";
    public final Context context;
    public CountryHeaderRequest request;
    public RemoteQueryCallback callback;

    public CountryRequestHolder(Context context) {
        this.context = context;
    }
}
