/*
 * Robolectric unit tests, each pinning one small behaviour of a shared helper: dialog click
 * dispatch, lookup cache set-up, the uncaught-exception handler, library version equality,
 * saved-state restarting, JSON encoding, object pooling and the order of styleable arrays. Tests
 * share no state, except that the handler test changes the SDK level and puts it back itself.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import androidx.activity.ComponentActivity;

import app.cache.lookup.LookupCache;
import app.crash.handler.PreHandlerUncaughtHandler;
import app.factory.RequestFactory;
import app.pool.FactoryPool;
import app.push.ViewClickDispatcher;
import app.registry.ComponentEntry;
import app.registry.ComponentRegistry;
import app.res.styleables.StyleableAttrs;
import app.savedstate.SavedStateRestarter;
import app.telemetry.LibraryVersion;

import coroutines.ExceptionHandlerKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void aDialogButtonSendsItsClickMessageThenDismissesTheDialog() {
        AlertDialog dialog = new AlertDialog.Builder(RuntimeEnvironment.getApplication()).create();
        dialog.show();
        f.e_2 controller = new f.e_2(dialog);
        controller.f = new Button(RuntimeEnvironment.getApplication());
        ArrayList<Integer> clicks = new ArrayList<>();
        // The handler records each message's what value, so clicks counts the messages delivered
        // because of the click.
        controller.g = new Handler(Looper.getMainLooper(), message -> clicks.add(message.what)).obtainMessage(-1);

        new ViewClickDispatcher(12, controller).onClick(controller.f);
        // Runs the queued main-looper work; without it the message would still be pending and
        // clicks would be empty.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks.size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lookupCachesShareTheIdentityPathOnly() {
        LookupCache first = new LookupCache();
        assertEquals(Object.class, LookupCache.IDENTITY_ENTRY.getDataClass());
        assertTrue(first.cache.isEmpty());
        assertNull(first.pendingRef.get());
        // Each cache has its own map, while the identity entry is one static value shared by all.
        assertNotSame(first.cache, new LookupCache().cache);
    }

    @Test
    public void preHandlerIsTheContextsExceptionHandlerAndSurvivesAMissingPreHandler() throws Exception {
        PreHandlerUncaughtHandler handler = new PreHandlerUncaughtHandler();
        assertSame(handler, handler.get(ExceptionHandlerKey.INSTANCE));
        int sdk = Build.VERSION.SDK_INT;
        // The level is forced to 27 for both calls and restored in finally so later tests see the
        // real level; the test passes as long as neither call throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            handler.handleUncaught(new IllegalStateException("boom"));
            handler.handleUncaught(new IllegalStateException("again"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void libraryVersionsAreEqualByNameAndVersion() {
        LibraryVersion version = new LibraryVersion("fire-core", "20.0.0");
        assertEquals(version, new LibraryVersion("fire-core", "20.0.0"));
        assertEquals(version.hashCode(), new LibraryVersion("fire-core", "20.0.0").hashCode());
        // Equality needs both the name and the version to match: changing either one breaks it.
        assertNotEquals(version, new LibraryVersion("fire-core", "20.0.1"));
        assertNotEquals(version, new LibraryVersion("fire-iid", "20.0.0"));
        assertEquals("LibraryVersion{libraryName=fire-core, version=20.0.0}", version.toString());
        assertThrows(NullPointerException.class, () -> new LibraryVersion("fire-core", null));
    }

    @Test
    public void restarterSavesItsClassesWithTheActivityState() {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).create();
        new SavedStateRestarter(controller.get().getSavedStateRegistry());
        // Registering a second restarter on the same registry throws, as the registry allows one
        // provider per key.
        assertThrows(IllegalArgumentException.class,
                () -> new SavedStateRestarter(controller.get().getSavedStateRegistry()));

        Bundle outState = new Bundle();
        controller.saveInstanceState(outState);
        // The restarter's bundle sits inside the registry's bundle, which sits inside the
        // activity's saved state; with no classes added it saves an empty list.
        Bundle registryState = outState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        Bundle restarter = registryState.getBundle("androidx.savedstate.Restarter");
        assertEquals(new ArrayList<String>(), restarter.getStringArrayList("classes_to_restore"));
    }

    @Test
    public void registryEncodesEntriesAsJson() {
        // The expected text fixes the field order, title before enabled, with no whitespace.
        assertEquals("{\"title\":\"Offers\",\"enabled\":true}",
                ComponentRegistry.registry.encode(new ComponentEntry("Offers", true)));
    }

    @Test
    public void requestPoolReusesReleasedObjectsUpToItsSize() {
        AtomicInteger made = new AtomicInteger();
        // A pool of size 1 whose factory names each new object by a running count.
        FactoryPool pool = RequestFactory.createRequest(1, () -> "request " + made.incrementAndGet());
        Object first = pool.acquire();
        Object second = pool.acquire();
        assertEquals("request 1", first);
        assertEquals("request 2", second);
        // Trace: both acquires make new objects, request 1 and 2; releasing the first fills the
        // single slot, so releasing the second is refused; the next acquire hands back request 1
        // and the one after makes request 3.
        assertTrue(pool.release(first));
        assertFalse(pool.release(second));
        assertSame(first, pool.acquire());
        assertEquals("request 3", pool.acquire());
    }

    @Test
    public void styleableArraysAreInAscendingOrder() throws Exception {
        for (Field field : StyleableAttrs.class.getFields()) {
            // get(null) reads static fields, so every public field here has to be a static int
            // array; each must rise strictly, so a repeated value fails too.
            int[] attrs = (int[]) field.get(null);
            for (int i = 1; i < attrs.length; i++) {
                assertTrue(field.getName(), attrs[i - 1] < attrs[i]);
            }
        }
    }
}
