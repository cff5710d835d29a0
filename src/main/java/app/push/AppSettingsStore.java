/*
 * Wraps an Android Context and serves several separate roles from it. It acts as a loader factory
 * and drawable opener for the image-loading layer. It wires the transport runtime's providers into
 * a TransportComponent. It also reads the private "APPDATA" preferences, runs PackageManager
 * lookups, and has a static helper that records network requests as Sentry breadcrumbs. The mode
 * field is fixed at construction and is read only by build(). The preference and PackageManager
 * methods dereference context directly, so on an instance from the no-argument constructor, whose
 * context stays null, they throw NullPointerException, and buildTransportComponent throws
 * IllegalStateException.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Binder;

import com.android.volley.toolbox.StringRequest;
import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory;
import com.google.android.datatransport.runtime.TransportRuntime_Factory;
import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

import com.google.android.gms.common.util.PlatformVersion;

import com.bumptech.glide.load.resource.drawable.DrawableDecoderCompat;

import com.google.android.gms.common.wrappers.InstantApps;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.util.HashMap;

import loader.DataLoader;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.ResourceDataOpener;
import loader.ResourceIdLoader;
import loader.ResourceLoader;

import app.logging.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Provider;

import transport.TransportComponent;

public final class AppSettingsStore implements LoaderFactory, ResourceDataOpener {
    /**
     * Shared instance created lazily by getInstance; volatile so a thread reading the field
     * outside the synchronized getter still sees a fully published reference.
     */
    public static volatile AppSettingsStore instance;
    /**
     * Selects the loader returned by build: 3, 4 and 5 have their own cases, and any other value,
     * including 0 from getInstance and 8 from the no-argument constructor, takes the default
     * branch.
     */
    public final int mode;
    public Context context;

    public AppSettingsStore() {
        mode = 8;
    }

    /**
     * Records one INFO breadcrumb in the "NetworkRequest" category with the tag as message and the
     * request URL as data, plus the form data when non-null and the headers when they can be read;
     * Sentry attaches breadcrumbs to later events rather than sending them alone.
     */
    public static void logNetworkRequest(String tag, StringRequest request, HashMap formData) {
        io.sentry.Breadcrumb breadcrumb = new io.sentry.Breadcrumb();
        breadcrumb.setCategory("NetworkRequest");
        breadcrumb.setMessage(tag);
        breadcrumb.setLevel(SentryLevel.INFO);
        breadcrumb.setData("url", request.getUrl());
        if (formData != null)
            breadcrumb.setData("form_data", formData);
        try {
            // not important, don't care if exception appears.
            breadcrumb.setData("headers", request.getHeaders());
        } catch (Exception e) {
            // A failure while reading headers is logged, and the breadcrumb is still added, just
            // without a headers entry.
            AppLogger.logException(e, true);
        }
        Sentry.addBreadcrumb(breadcrumb);
    }

    /**
     * Synchronized so only one instance is created; the first caller's context is kept and
     * contexts passed on later calls are ignored.
     */
    public static synchronized AppSettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettingsStore(context, 0);
        }
        return instance;
    }

    public AppSettingsStore(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public Class getDataClass() {
        return Drawable.class;
    }

    /**
     * Ignores the resources argument and decodes resourceId through the stored context with the
     * given theme.
     */
    @Override
    public Object open(Resources resources, int resourceId, Resources.Theme theme) {
        Context context = this.context;
        return DrawableDecoderCompat.getDrawable(context, resourceId, theme);
    }

    /**
     * Case 3 passes this object as the ResourceDataOpener, so that loader decodes drawables
     * through open; case 5 instead asks the registry for its Integer-to-AssetFileDescriptor loader
     * and wraps that.
     */
    @Override
    public DataLoader build(LoaderRegistry registry) {
        // The mode picks which loader this factory produces.
        switch (mode) {
            case 3:
                return new ResourceIdLoader(this.context, this);
            case 4:
                return new ResourceLoader(this.context, 0);
            case 5: {
                DataLoader assetLoader = registry.getLoader(Integer.class, AssetFileDescriptor.class);
                return new ResourceIdLoader(this.context, assetLoader);
            }
            default:
                return new ResourceLoader(this.context, 2);
        }
    }

    /**
     * The cast makes a non-Drawable argument throw ClassCastException; otherwise nothing happens.
     */
    @Override
    public void close(Object data) {
        // Drawables hold nothing to release.
        Drawable drawable = (Drawable) data;
    }

    /**
     * Builds a fresh dependency graph on every call. DoubleCheck.provider makes a provider create
     * its value once and then reuse it, so the executor, backend registry, schema manager, event
     * store and runtime are single per component. InstanceFactory wraps the existing context. Each
     * provider must exist before the factories that take it, which fixes the order of the steps
     * below.
     */
    public TransportComponent buildTransportComponent() {
        Context context = this.context;
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        TransportComponent component = new TransportComponent();
        Provider executorProvider = DoubleCheck.provider(ExecutionModule_ExecutorFactory.create());
        component.executorProvider = executorProvider;
        Provider contextProvider = InstanceFactory.create(context);
        component.contextProvider = contextProvider;
        Provider creationContextFactory = CreationContextFactory_Factory.create(
                contextProvider, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create());
        component.creationProvider = creationContextFactory;
        Provider registryProvider = DoubleCheck.provider(new MetadataBackendRegistry_Factory(contextProvider, creationContextFactory));
        component.registryProvider = registryProvider;
        Provider schemaProvider = DoubleCheck.provider(SchemaManager_Factory.create(
                contextProvider, EventStoreModule_DbNameFactory.create(), EventStoreModule_SchemaVersionFactory.create()));
        // This one storeProvider is handed to several consumers below, twice within some calls, so
        // they all share one event store per component.
        Provider storeProvider = DoubleCheck.provider(SQLiteEventStore_Factory.create(TimeModule_EventClockFactory.create(),
                TimeModule_UptimeClockFactory.create(), EventStoreModule_StoreConfigFactory.create(), schemaProvider));
        component.storeProvider = storeProvider;
        Provider schedulerConfig = SchedulingConfigModule_ConfigFactory.create(TimeModule_EventClockFactory.create());
        Provider workScheduler = SchedulingModule_WorkSchedulerFactory.create(
                contextProvider, storeProvider, schedulerConfig, TimeModule_UptimeClockFactory.create());
        // The scheduler, uploader and work-initializer factories are not stored on the component;
        // they are only passed into the runtime factory.
        Provider schedulerFactory = DefaultScheduler_Factory.create(
                executorProvider, registryProvider, workScheduler, storeProvider, storeProvider);
        Uploader_Factory uploaderFactory = Uploader_Factory.create(contextProvider, registryProvider, storeProvider,
                workScheduler, executorProvider, storeProvider, TimeModule_EventClockFactory.create());
        WorkInitializer_Factory initializerFactory = new WorkInitializer_Factory(executorProvider, storeProvider, workScheduler, storeProvider);
        component.runtimeProvider = DoubleCheck.provider(
                TransportRuntime_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(),
                        schedulerFactory, uploaderFactory, initializerFactory));
        return component;
    }

    /**
     * Each getter below calls this instead of caching the SharedPreferences object.
     */
    public SharedPreferences getPreferences()
    {
        return this.context.getSharedPreferences("APPDATA", Context.MODE_PRIVATE);
    }

    /**
     * Null when no id has been stored, in which case UserProfile.parseUser matches no device.
     */
    public String getAppInstanceId()
    {
        return this.getPreferences().getString("APP_INSTANCE_ID", null);
    }

    final static String PREFERENCE_NAME_PROJECT_SETTINGS = "PROJECT_SETTINGS_FROM_API";
    private final static String PREFERENCE_NAME_FAVOURED_OFFERS_REFERENCES_IN_ALL_COUNTRIES = "FAVOURED_OFFERS_REFERENCES_IN_ALL_COUNTRIES";

    public String getProjectSettings() {
        return this.getPreferences().getString(PREFERENCE_NAME_PROJECT_SETTINGS, null);
    }

    /**
     * Takes flags before the package name, the reverse of PackageManager.getPackageInfo, and
     * throws NameNotFoundException when no such package is found.
     */
    public PackageInfo getPackageInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * Always returns a JSONObject: an empty one when the key is unset or its value fails to parse,
     * because json is replaced only after a successful parse.
     */
    public JSONObject getFavouredOffers() {

        JSONObject json = new JSONObject();
        String offers = this.getPreferences().getString(PREFERENCE_NAME_FAVOURED_OFFERS_REFERENCES_IN_ALL_COUNTRIES, null);

        if (offers == null)
            return json;

        try {
            json = new JSONObject(offers);
        } catch (JSONException e) {
            AppLogger.logException(e, true);
        }

        return json;
    }

    /**
     * Returns true only when the caller is an instant app. If the calling uid is this app's own
     * uid, which Binder.getCallingUid also reports outside a binder transaction, InstantApps
     * answers for this context. Any other uid is resolved to a package name and checked with
     * PackageManager.isInstantApp on Android O and later. Before O, or when the uid maps to no
     * package, the result is false.
     */
    public boolean isCallerTrusted() {
        Context context = this.context;
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp(context);
        } else if (PlatformVersion.isAtLeastO()) {
            final String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (packageName != null) {
                final PackageManager pm = context.getPackageManager();
                return pm.isInstantApp(packageName);
            }
        }
        return false;
    }

    /**
     * Same reversed argument order as getPackageInfo2; throws NameNotFoundException for an unknown
     * package.
     */
    public ApplicationInfo getApplicationInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

}
