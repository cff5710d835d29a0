package app.network.request;

/** Passes the determine-country answer to BasicLoader.result. */
public final class BasicErrorListener extends CallbackListener {
    public BasicErrorListener(BasicLoader holder) {
        super(() -> holder.result);
    }
}
