/*
 * Exercises AppSettingsStore in four roles: a singleton over the "APPDATA" preferences, a builder
 * of resource loaders chosen by the int passed to the constructor, a factory of the transport
 * component, and a static helper that records network requests as Sentry breadcrumbs. The loader
 * test feeds one drawable id through several modes and checks what each mode's loader returns. The
 * transport test checks that each provider gives the same instance on every call. The Sentry test
 * installs a breadcrumb hook and closes the SDK in finally so later tests start without it.
 */
package app.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.android.volley.toolbox.StringRequest;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.veltelin.selberex.R;

import io.sentry.Breadcrumb;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import loader.LoaderRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import transport.TransportComponent;

import javax.inject.Provider;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A drawable from the app's own resources; the mode 4 check below reads its first bytes as the
     * PNG signature.
     */
    private static final int IMAGE = R.drawable.notification_bg_low_normal;

    @Test
    public void readsTheAppDataPreferencesAndSurvivesBadFavouritesJson() throws Exception {
        // Clearing the static field makes getInstance create a store for this test's context. The
        // next call, made with a null context, gets that same object back, so the context is
        // needed only on the first call.
        AppSettingsStore.instance = null; // an earlier test's application may hold it
        AppSettingsStore store = AppSettingsStore.getInstance(context);
        assertSame(store, AppSettingsStore.getInstance(null));
        context.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).edit()
                .putString("APP_INSTANCE_ID", "id-1").putString("PROJECT_SETTINGS_FROM_API", "{\"a\":1}")
                .putString("FAVOURED_OFFERS_REFERENCES_IN_ALL_COUNTRIES", "{\"de\":[3]}").commit();
        assertEquals("id-1", store.getAppInstanceId());
        assertEquals("{\"a\":1}", store.getProjectSettings());
        assertEquals(3, store.getFavouredOffers().getJSONArray("de").getInt(0));

        // Once the favourites value is not JSON, getFavouredOffers gives an empty object instead
        // of throwing.
        store.getPreferences().edit().putString("FAVOURED_OFFERS_REFERENCES_IN_ALL_COUNTRIES", "not json").commit();
        assertEquals(0, store.getFavouredOffers().length());
        assertFalse(store.isCallerTrusted());
        assertEquals(context.getPackageName(), store.getPackageInfo2(0, context.getPackageName()).packageName);
    }

    @Test
    public void eachModeBuildsALoaderThatOpensItsResource() throws Exception {
        LoaderRegistry registry = new LoaderRegistry();
        // Answers Integer-to-AssetFileDescriptor lookups with a loader that returns marker text,
        // so mode 5 can be checked without a real descriptor.
        registry.append(Integer.class, AssetFileDescriptor.class, r -> id -> "afd of " + id);

        assertTrue(new AppSettingsStore(context, 3).build(registry).load(IMAGE) instanceof Drawable);
        // Mode 4 yields an InputStream over the raw resource; try-with-resources closes it after
        // the header check.
        try (InputStream in = (InputStream) new AppSettingsStore(context, 4).build(registry).load(IMAGE)) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
        }
        // Mode 0 maps the id to an android.resource URI built from the package name, the resource
        // type and the entry name.
        Uri uri = (Uri) new AppSettingsStore(context, 0).build(registry).load(IMAGE);
        assertEquals("android.resource://" + context.getPackageName() + "/drawable/notification_bg_low_normal",
                uri.toString());
        // Mode 5 takes that URI and hands it to the registered loader. The marker text carries the
        // numeric IMAGE id, so the URI was resolved back to the id.
        assertEquals("afd of " + IMAGE, new AppSettingsStore(context, 5).build(registry).load(uri));
        // With no matching registration, mode 5 fails while building, not while loading.
        assertThrows(IllegalArgumentException.class, () -> new AppSettingsStore(context, 5).build(new LoaderRegistry()));
    }

    @Test
    public void buildsTheTransportRuntimeOverOneSharedStore() {
        // A store made with the no-argument constructor has no context, and building the component
        // from it throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new AppSettingsStore().buildTransportComponent());
        TransportComponent component = new AppSettingsStore(context, 8).buildTransportComponent();
        Provider runtime = component.runtimeProvider;
        Provider store = component.storeProvider;

        assertTrue(runtime.get() instanceof TransportRuntime);
        // The runtime provider gives the same object on every call, and so does the store provider
        // below.
        assertSame(runtime.get(), runtime.get());
        assertNotNull(((TransportRuntime) runtime.get()).getUploader());
        assertSame(store.get(), store.get());
        assertSame(context, component.contextProvider.get());
    }

    @Test
    public void logsANetworkRequestAsAnInfoBreadcrumb() throws Exception {
        AtomicReference<Breadcrumb> seen = new AtomicReference<>();
        // The hook stores the latest breadcrumb and returns it unchanged, so logging goes on as
        // normal while the test can inspect what was recorded.
        Sentry.init(options -> {
            options.setDsn("http://key@127.0.0.1:9/1");
            options.setBeforeBreadcrumb((crumb, hint) -> {
                seen.set(crumb);
                return crumb;
            });
        });
        try {
            HashMap<String, String> form = new HashMap<>();
            form.put("amount", "100");
            // The label becomes the message, the request's URL goes under "url", and the form map
            // itself, not a copy, goes under "form_data".
            AppSettingsStore.logNetworkRequest("offers", new StringRequest("http://h.example/o", r -> { }, null), form);
            assertEquals("NetworkRequest", seen.get().getCategory());
            assertEquals("offers", seen.get().getMessage());
            assertEquals(SentryLevel.INFO, seen.get().getLevel());
            assertEquals("http://h.example/o", seen.get().getData("url"));
            assertSame(form, seen.get().getData("form_data"));
        } finally {
            // Closing Sentry here keeps this test's options and hook from reaching later tests.
            Sentry.close();
        }
    }
}
