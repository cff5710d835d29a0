package app.network.request;

/** Passes the notification click answer to NotificationClickLoader.result. */
public final class NotificationClickSuccessListener extends CallbackListener {
    public NotificationClickSuccessListener(NotificationClickLoader holder) {
        super(() -> holder.result);
    }
}
