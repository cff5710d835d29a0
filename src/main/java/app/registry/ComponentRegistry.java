/*
 * Builds, once at class load, a shared JSON DataEncoder that serializes ComponentRegistry and
 * ComponentEntry objects with the same ComponentEncoder instance.
 */
package app.registry;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public abstract class ComponentRegistry {

    public static final DataEncoder registry;

    static {
        // The builder stays local, so no other code can add encoders to the published registry.
        JsonDataEncoderBuilder componentBuilder = new JsonDataEncoderBuilder();
        Class<ComponentRegistry> registryClass = ComponentRegistry.class;
        ComponentEncoder encoder = ComponentEncoder.INSTANCE;
        componentBuilder.registerEncoder(registryClass, encoder);
        componentBuilder.registerEncoder(ComponentEntry.class, encoder);
        registry = componentBuilder.build();
    }
}
