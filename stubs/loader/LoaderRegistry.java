// Stand-in for Glide's multi-model-loader factory: factories registered per (model, data) class pair.
package loader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoaderRegistry {
    private final Map<List<Class>, LoaderFactory> factories = new HashMap<>();

    public void append(Class modelClass, Class dataClass, LoaderFactory factory) {
        factories.put(List.of(modelClass, dataClass), factory);
    }

    /** Builds the loader registered for the pair; throws when none is. */
    public DataLoader getLoader(Class modelClass, Class dataClass) {
        LoaderFactory factory = factories.get(List.of(modelClass, dataClass));
        if (factory == null) {
            throw new IllegalArgumentException("No loader from " + modelClass + " to " + dataClass);
        }
        return factory.build(this);
    }
}
