package app.network.request;

/** Passes the user record answer to HistoryLoader.callback. */
public final class HistorySuccessListener extends CallbackListener {
    public HistorySuccessListener(HistoryLoader holder) {
        super(() -> holder.callback);
    }
}
