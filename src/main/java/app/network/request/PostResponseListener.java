package app.network.request;

/** Passes the feedback answer to PostRequestHolder.callback. */
public final class PostResponseListener extends CallbackListener {
    public PostResponseListener(PostRequestHolder holder) {
        super(() -> holder.callback);
    }
}
