package app.network.request;

/** Passes the user update answer to UserLoader.result. */
public final class UserErrorListener extends CallbackListener {
    public UserErrorListener(UserLoader holder) {
        super(() -> holder.result);
    }
}
