package app.network.request;

/** Passes the loan types answer to CountryRequestHolder.callback. */
public final class CountryErrorListener extends CallbackListener {
    public CountryErrorListener(CountryRequestHolder holder) {
        super(() -> holder.callback);
    }
}
