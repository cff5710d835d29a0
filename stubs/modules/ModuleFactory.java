// Stand-in for two data-transport runtime factories merged under one name, told apart by kind:
// 0 makes the backends' creation-context factory, 1 the event store's schema manager, each from the
// context provider, through the served runtime.
package modules;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

import factory.ValueFactory;

import javax.inject.Provider;

public final class ModuleFactory implements Provider {
    private final ValueFactory contextProvider;
    private final int kind;

    public ModuleFactory(ValueFactory contextProvider, int kind) {
        this.contextProvider = contextProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        Context context = (Context) contextProvider.get();
        if (kind == 1) {
            return SchemaManager_Factory.newInstance(context, EventStoreModule_DbNameFactory.dbName(),
                    EventStoreModule_SchemaVersionFactory.schemaVersion());
        }
        return CreationContextFactory_Factory.newInstance(context,
                TimeModule_EventClockFactory.eventClock(), TimeModule_UptimeClockFactory.uptimeClock());
    }
}
