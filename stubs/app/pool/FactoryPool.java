// Stand-in for Glide's factory pool (package-private in the served library): hands out pooled
// objects, making a new one through the factory when the pool is empty, and resets each one that
// comes back before pooling it.
package app.pool;

import androidx.core.util.Pools;

import app.factory.ValueProvider;
import app.options.Options;

public final class FactoryPool {
    private final Pools.Pool pool;
    private final ValueProvider factory;
    private final Options resetter;

    public FactoryPool(Pools.Pool pool, ValueProvider factory, Options resetter) {
        this.pool = pool;
        this.factory = factory;
        this.resetter = resetter;
    }

    public Object acquire() {
        Object item = pool.acquire();
        return item != null ? item : factory.provide();
    }

    /** False when the pool is full and the object is dropped. */
    public boolean release(Object item) {
        resetter.reset(item);
        return pool.release(item);
    }
}
