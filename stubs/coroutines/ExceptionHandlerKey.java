// Stand-in for the context key of kotlinx.coroutines' CoroutineExceptionHandler.
package coroutines;

import kotlin.coroutines.CoroutineContext;

public final class ExceptionHandlerKey implements CoroutineContext.Key<ExceptionHandler> {
    public static final ExceptionHandlerKey INSTANCE = new ExceptionHandlerKey();

    private ExceptionHandlerKey() {
    }
}
