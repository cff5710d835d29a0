package app.network.request;

import app.logging.AppLogger;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Logs one form parameter as "key: value" under the log tag of its data source: kind 0 feedback,
 * 1 referrer information, 2 notification click, any other the user update.
 */
public final class EntryConsumer implements Consumer<Map.Entry<String, String>> {
    private final int kind;

    public EntryConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Map.Entry<String, String> entry) {
        String tag = kind == 0 ? PostRequestHolder.logTag : kind == 1 ? SettingsLoader.logTag
                : kind == 2 ? NotificationClickLoader.tag : UserLoader.tag;
        AppLogger.log(entry.getKey() + ": " + entry.getValue(), tag);
    }
}
