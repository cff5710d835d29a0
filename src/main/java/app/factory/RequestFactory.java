/*
 * Creates FactoryPool instances from a thread-safe androidx pool, a value provider and the shared
 * default Options.
 */
package app.factory;

import app.options.Options;
import androidx.core.util.Pools;
import app.pool.FactoryPool;

public abstract class RequestFactory
{
    public static final Options defaultOptions = new Options(13);

    public static FactoryPool createRequest(final int requestCode, final ValueProvider parametersProvider)
    {
        // requestCode becomes the SynchronizedPool's maximum size, and that pool throws
        // IllegalArgumentException for a size of zero or less.
        return new FactoryPool(new Pools.SynchronizedPool(requestCode), parametersProvider, defaultOptions);
    }
}
