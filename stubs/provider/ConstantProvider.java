// Stand-in for a data-transport runtime factory that needs no input; kind 21 is the scheduler
// configuration, made by the served runtime.
package provider;

import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;

import v4.ValueProvider;

public final class ConstantProvider implements ValueProvider {
    public ConstantProvider(int kind) {
    }

    @Override
    public Object get() {
        return SchedulingConfigModule_ConfigFactory.config(TimeModule_EventClockFactory.eventClock());
    }
}
