package remote;

import app.push.RemoteQueryCallback;

import android.content.Context;

/** The countries data source (CountriesRemoteDataSource): its request and the callback of its answer. */
public final class CountriesRemoteDataSource {
    public static final String REQUEST_TAG = "CountriesRemoteDataSource";
    public static final String TAG = "app.lender.example | CountriesRemoteDataSource";
    public final Context context;
    public CountriesRequest request;
    public RemoteQueryCallback callback;

    public CountriesRemoteDataSource(Context context) {
        this.context = context;
    }
}
