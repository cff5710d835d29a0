// Stand-in for the generated value class behind ComponentRegistry (its encoders register both).
package app.registry;

public final class ComponentEntry extends ComponentRegistry {
    public final String title;
    public final boolean enabled;

    public ComponentEntry(String title, boolean enabled) {
        this.title = title;
        this.enabled = enabled;
    }
}
