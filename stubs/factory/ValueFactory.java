// Stand-in for two data-transport runtime factories merged under one name, told apart by kind:
// 13 hands out the value it holds (the application context), 24 makes the backends' creation-context
// factory from a context provider, through the served runtime.
package factory;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

import javax.inject.Provider;

public final class ValueFactory implements Provider {
    private final int kind;
    private final Object value;

    public ValueFactory(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object get() {
        if (kind == 24) {
            Context context = (Context) ((ValueFactory) value).get();
            return CreationContextFactory_Factory.newInstance(context,
                    TimeModule_EventClockFactory.eventClock(), TimeModule_UptimeClockFactory.uptimeClock());
        }
        return value;
    }
}
