package app.network.request;

/** Passes the favourite offers answer to AltCountryRequestHolder.callback. */
public final class AltCountryResponseListener extends CallbackListener {
    public AltCountryResponseListener(AltCountryRequestHolder holder) {
        super(() -> holder.callback);
    }
}
