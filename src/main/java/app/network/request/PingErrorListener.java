package app.network.request;

/** Passes the dynamic texts answer to SimpleRequestHolder.callback. */
public final class PingErrorListener extends CallbackListener {
    public PingErrorListener(SimpleRequestHolder holder) {
        super(() -> holder.callback);
    }
}
