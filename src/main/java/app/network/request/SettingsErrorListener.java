package app.network.request;

/** Passes the referrer information answer to SettingsLoader.callback. */
public final class SettingsErrorListener extends CallbackListener {
    public SettingsErrorListener(SettingsLoader holder) {
        super(() -> holder.callback);
    }
}
