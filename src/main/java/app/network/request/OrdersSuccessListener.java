package app.network.request;

/** Passes the project settings answer to OrdersLoader.result. */
public final class OrdersSuccessListener extends CallbackListener {
    public OrdersSuccessListener(OrdersLoader holder) {
        super(() -> holder.result);
    }
}
