package app.network.request;

/** Passes the project settings answer to OrdersLoader.result. */
public final class OrdersErrorListener extends CallbackListener {
    public OrdersErrorListener(OrdersLoader holder) {
        super(() -> holder.result);
    }
}
