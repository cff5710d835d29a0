package app.network.request;

/** Passes the user record answer to HistoryLoader.callback. */
public final class HistoryErrorListener extends CallbackListener {
    public HistoryErrorListener(HistoryLoader holder) {
        super(() -> holder.callback);
    }
}
