// Stand-in for kotlinx.coroutines' CoroutineExceptionHandler (not served here), as the tree calls it.
package coroutines;

import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.CoroutineContext;

public interface ExceptionHandler extends CoroutineContext.Element {
    void handleUncaught(Throwable th) throws IllegalAccessException, InvocationTargetException;
}
