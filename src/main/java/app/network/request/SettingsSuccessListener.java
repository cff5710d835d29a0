package app.network.request;

/** Passes the referrer information answer to SettingsLoader.callback. */
public final class SettingsSuccessListener extends CallbackListener {
    public SettingsSuccessListener(SettingsLoader holder) {
        super(() -> holder.callback);
    }
}
