// Stand-in for the data-transport runtime's scheduler factory: makes the served DefaultScheduler.
package scheduling;

import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory;

import javax.inject.Provider;

public final class SchedulerFactory implements Provider {
    private final Provider executor;
    private final Provider registry;
    private final Provider workScheduler;
    private final Provider store;
    private final Provider guard;

    public SchedulerFactory(Provider executor, Provider registry, Provider workScheduler,
                            Provider store, Provider guard) {
        this.executor = executor;
        this.registry = registry;
        this.workScheduler = workScheduler;
        this.store = store;
        this.guard = guard;
    }

    @Override
    public Object get() {
        return new DefaultScheduler_Factory(executor, registry, workScheduler, store, guard).get();
    }
}
