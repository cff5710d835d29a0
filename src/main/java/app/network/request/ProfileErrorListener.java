package app.network.request;

/** Passes the offers answer to ProfileLoader.result. */
public final class ProfileErrorListener extends CallbackListener {
    public ProfileErrorListener(ProfileLoader holder) {
        super(() -> holder.result);
    }
}
