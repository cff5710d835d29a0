// Stand-in for the data-transport runtime's event-store factory: makes the served SQLite event store
// over the schema manager it is given. The served store takes no value from the creation provider.
package store;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

import factory.ValueFactory;

import javax.inject.Provider;

public final class StoreFactory implements Provider {
    private final Provider schemaProvider;

    public StoreFactory(ValueFactory creationProvider, Provider schemaProvider) {
        this.schemaProvider = schemaProvider;
    }

    @Override
    public Object get() {
        return SQLiteEventStore_Factory.newInstance(TimeModule_EventClockFactory.eventClock(),
                TimeModule_UptimeClockFactory.uptimeClock(), EventStoreModule_StoreConfigFactory.storeConfig(),
                schemaProvider.get());
    }
}
