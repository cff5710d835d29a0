/*
 * Coroutine exception handler that, only on Android API levels 26 and 27, passes an uncaught
 * throwable to the thread pre-handler returned by Thread.getUncaughtExceptionPreHandler, which it
 * finds through reflection. The lookup runs on the first call in that range, and its result is
 * cached in a volatile field that uses the instance itself as the not-yet-looked-up marker. On
 * every other API level the call does nothing.
 */
package app.crash.handler;

import android.os.Build;

import coroutines.ExceptionHandler;
import coroutines.ExceptionHandlerKey;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;

public final class PreHandlerUncaughtHandler extends AbstractCoroutineContextElement implements ExceptionHandler {
    // Holds this instance until the pre-handler lookup has run, then the found method or null
    private volatile Object _preHandler = this;

    public PreHandlerUncaughtHandler() {
        // The key passed to the superclass is the key the coroutine context uses to find this
        // element.
        super(ExceptionHandlerKey.INSTANCE);
    }

    @Override
    public final void handleUncaught(Throwable th) throws IllegalAccessException, InvocationTargetException {
        // The pre-handler is only looked up on API levels 26 and 27
        if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
            Object obj = this._preHandler;
            Method method = null;
            if (obj != this) {
                method = (Method) obj;
            } else {
                try {
                    Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
                    // The method is kept only if it is public and static, because it is invoked
                    // below with a null receiver.
                    if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                        method = declaredMethod;
                    }
                } catch (Throwable unused) {
                }
                // A null result is cached as well, so a failed lookup is never retried and later
                // calls skip reflection.
                this._preHandler = method;
            }
            // The static getter takes no arguments; a null result, or one that is not an
            // UncaughtExceptionHandler, means nothing is forwarded.
            Object invoke = method != null ? method.invoke(null, null) : null;
            Thread.UncaughtExceptionHandler handler = invoke instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) invoke : null;
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), th);
            }
        }
    }
}
