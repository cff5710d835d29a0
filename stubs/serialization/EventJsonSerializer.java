// Stand-in for Crashlytics' report JSON transform: events to JSON through the served Firebase
// JSON encoder.
package serialization;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import report.CrashEvent;

public final class EventJsonSerializer {
    public static final DataEncoder JSON_ENCODER = new JsonDataEncoderBuilder()
            .registerEncoder(CrashEvent.class, (CrashEvent event, com.google.firebase.encoders.ObjectEncoderContext context) ->
                    context.add("type", event.type).add("timestamp", event.timestamp))
            .build();
}
