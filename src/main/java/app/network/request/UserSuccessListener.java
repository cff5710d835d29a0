package app.network.request;

/** Passes the user update answer to UserLoader.result. */
public final class UserSuccessListener extends CallbackListener {
    public UserSuccessListener(UserLoader holder) {
        super(() -> holder.result);
    }
}
