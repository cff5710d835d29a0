// Stand-in for two data-transport runtime factories merged under this shrunk name, told apart by
// kind: 9 makes the work scheduler from (context, event store, scheduler config), 5 the transport
// runtime from (scheduler, uploader, work initializer), both through the served runtime.
package com.google.firebase.messaging;

import com.google.android.datatransport.runtime.TransportRuntime_Factory;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

import javax.inject.Provider;

import v4.ValueProvider;

public final class g implements ValueProvider {
    private final Provider first;
    private final Provider second;
    private final Provider third;
    private final int kind;

    public g(Provider first, Provider second, Provider third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 9) {
            return new SchedulingModule_WorkSchedulerFactory(first, second, third,
                    TimeModule_UptimeClockFactory.create()).get();
        }
        return new TransportRuntime_Factory(TimeModule_EventClockFactory.create(),
                TimeModule_UptimeClockFactory.create(), first, second, third).get();
    }
}
