package app.registry;

import app.components.ComponentBuilder;
import app.encoding.AgeResultListener;

public abstract class ComponentRegistry {

    public static final AgeResultListener registry;

    static {
        ComponentBuilder componentBuilder = new ComponentBuilder();
        Class<ComponentRegistry> registryClass = ComponentRegistry.class;
        ComponentEncoder encoder = ComponentEncoder.INSTANCE;
        // Both classes are registered with the same encoder before the listener is built, so the
        // builder it receives already holds both.
        componentBuilder.register(registryClass, encoder);
        componentBuilder.register(ComponentEntry.class, encoder);
        registry = new AgeResultListener(12, componentBuilder);
    }
}
