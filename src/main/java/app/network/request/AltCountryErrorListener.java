package app.network.request;

/** Passes the favourite offers answer to AltCountryRequestHolder.callback. */
public final class AltCountryErrorListener extends CallbackListener {
    public AltCountryErrorListener(AltCountryRequestHolder holder) {
        super(() -> holder.callback);
    }
}
