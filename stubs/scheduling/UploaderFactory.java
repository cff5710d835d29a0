// Stand-in for the data-transport runtime's uploader factory: makes the served Uploader. The last
// provider (a metrics store in newer runtimes) has no place in the served one, which takes a clock.
package scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;

import javax.inject.Provider;

public final class UploaderFactory implements Provider {
    private final Uploader_Factory factory;

    public UploaderFactory(Provider context, Provider registry, Provider store,
                           Provider workScheduler, Provider executor, Provider guard,
                           Provider metricsStore) {
        factory = new Uploader_Factory(context, registry, store, workScheduler, executor, guard,
                TimeModule_EventClockFactory.create());
    }

    @Override
    public Object get() {
        return factory.get();
    }
}
