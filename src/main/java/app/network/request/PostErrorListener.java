package app.network.request;

/** Passes the feedback answer to PostRequestHolder.callback. */
public final class PostErrorListener extends CallbackListener {
    public PostErrorListener(PostRequestHolder holder) {
        super(() -> holder.callback);
    }
}
