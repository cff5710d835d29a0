package app.network.request;

/** Passes the notification click answer to NotificationClickLoader.result. */
public final class NotificationClickErrorListener extends CallbackListener {
    public NotificationClickErrorListener(NotificationClickLoader holder) {
        super(() -> holder.result);
    }
}
