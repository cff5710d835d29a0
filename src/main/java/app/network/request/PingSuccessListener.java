package app.network.request;

/** Passes the dynamic texts answer to SimpleRequestHolder.callback. */
public final class PingSuccessListener extends CallbackListener {
    public PingSuccessListener(SimpleRequestHolder holder) {
        super(() -> holder.callback);
    }
}
