// Stand-in for the data-transport runtime's uploader factory: makes the served Uploader. The last
// provider (a metrics store in newer runtimes) has no place in the served one, which takes a clock.
package scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;

import v4.ValueProvider;

public final class UploaderFactory implements ValueProvider {
    private final Uploader_Factory factory;

    public UploaderFactory(ValueProvider context, ValueProvider registry, ValueProvider store,
                           ValueProvider workScheduler, ValueProvider executor, ValueProvider guard,
                           ValueProvider metricsStore) {
        factory = new Uploader_Factory(context, registry, store, workScheduler, executor, guard,
                TimeModule_EventClockFactory.create());
    }

    @Override
    public Object get() {
        return factory.get();
    }
}
