// Stand-in for the data-transport runtime's scheduler factory: makes the served DefaultScheduler.
package scheduling;

import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory;

import v4.ValueProvider;

public final class SchedulerFactory implements ValueProvider {
    private final ValueProvider executor;
    private final ValueProvider registry;
    private final ValueProvider workScheduler;
    private final ValueProvider store;
    private final ValueProvider guard;

    public SchedulerFactory(ValueProvider executor, ValueProvider registry, ValueProvider workScheduler,
                            ValueProvider store, ValueProvider guard) {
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
