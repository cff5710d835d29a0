package app.network.request;

/** Passes the determine-country answer to BasicLoader.result. */
public final class BasicSuccessListener extends CallbackListener {
    public BasicSuccessListener(BasicLoader holder) {
        super(() -> holder.result);
    }
}
