package app.network.request;

import app.push.RemoteQueryCallback;

import android.content.Context;

/**
 * The favourite offers data source (OffersFavouritesRemoteDataSource): its request and the callback
 * of its answer.
 */
public final class AltCountryRequestHolder {
    public static final String logTag = "OffersFavouritesRemoteDataSource";
    public static final String tag = "app.lender.example | OffersFavouritesRemoteDataSource";
    public final Context context;
    public AltCountryHeaderRequest request;
    public RemoteQueryCallback callback;

    public AltCountryRequestHolder(Context context) {
        this.context = context;
    }
}
