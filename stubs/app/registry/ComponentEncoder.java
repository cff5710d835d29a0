// Stand-in for the generated encoder of ComponentRegistry values: writes an entry's fields.
package app.registry;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ComponentEncoder implements ObjectEncoder<ComponentRegistry> {
    public static final ComponentEncoder INSTANCE = new ComponentEncoder();

    @Override
    public void encode(ComponentRegistry value, ObjectEncoderContext context) throws IOException {
        ComponentEntry entry = (ComponentEntry) value;
        context.add("title", entry.title).add("enabled", entry.enabled);
    }
}
