// Stand-in for Glide's model-loader factory: builds a loader, taking any loader it delegates to
// from the registry.
package loader;

public interface LoaderFactory {
    DataLoader build(LoaderRegistry registry);
}
