// Stand-in for the data-transport runtime's executor module: hands on to the served executor.
package transport;

import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory;

import java.util.concurrent.Executor;

import v4.ValueProvider;

public final class ExecutorFactory {
    public static final ValueProvider<Executor> INSTANCE = ExecutionModule_ExecutorFactory::executor;

    private ExecutorFactory() {
    }
}
