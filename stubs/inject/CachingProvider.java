// Stand-in for the data-transport runtime's caching provider (DoubleCheck): hands on to the served one.
package inject;

import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck;

import javax.inject.Provider;

import v4.ValueProvider;

public final class CachingProvider {
    private CachingProvider() {
    }

    /** The returned provider asks the given one once and hands out that value from then on. */
    public static ValueProvider wrap(Provider provider) {
        Provider cached = DoubleCheck.provider(provider);
        return cached::get;
    }
}
