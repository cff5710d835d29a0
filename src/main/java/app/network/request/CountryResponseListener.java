package app.network.request;

/** Passes the loan types answer to CountryRequestHolder.callback. */
public final class CountryResponseListener extends CallbackListener {
    public CountryResponseListener(CountryRequestHolder holder) {
        super(() -> holder.callback);
    }
}
