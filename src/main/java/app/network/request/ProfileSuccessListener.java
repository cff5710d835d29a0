package app.network.request;

/** Passes the offers answer to ProfileLoader.result. */
public final class ProfileSuccessListener extends CallbackListener {
    public ProfileSuccessListener(ProfileLoader holder) {
        super(() -> holder.result);
    }
}
