package app.push;

import O1.V0_2;

import O2.y_2;

import S1.q_2;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.measurement.x1_2;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

import io.sentry.android.core.B_2;

import u2.o_2;

public final class InstallUpdateManager {
    public static final String TAG = "app.sample.example | " + InstallUpdateManager.class.getSimpleName();
    public final t2.e_2 appUpdateManager;
    public final InstallStateListener installListener;
    public int lastInstallStatus;
    public final CountryRepository repository;
    public boolean startToastPending;
    public final AppSettingsStore preferences;
    public final Context context;

    public InstallUpdateManager(OffersDashboardActivity offersDashboardActivity) {
        // Starts true, so the first PENDING status after construction shows the download toast.
        this.startToastPending = true;
        // Starts at -1, below every status code that installStatusName names.
        this.lastInstallStatus = -1;
        Context applicationContext = offersDashboardActivity.getApplicationContext();
        this.context = applicationContext;
        W2.b_2 component;
        // The shared component is created once, under the class lock. It uses the application
        // context, or the activity when that is null. Later managers reuse it whichever activity
        // built it.
        synchronized (t2.b_2.class) {
            if (t2.b_2.a == null) {
                Context appContext = offersDashboardActivity.getApplicationContext();
                J0.e_2 contextHolder = new J0.e_2(appContext == null ? offersDashboardActivity : appContext, 7);
                t2.b_2.a = new W2.b_2(contextHolder);
            }
            component = t2.b_2.a;
        }
        this.appUpdateManager = (t2.e_2) ((u2.c_2) component.d).a();
        this.preferences = new AppSettingsStore(applicationContext, 7);
        this.repository = CountryRepository.getInstance(applicationContext, this.preferences);
        this.installListener = new InstallStateListener(this, offersDashboardActivity);
        t2.e_2 updateManager = this.appUpdateManager;
        InstallStateListener installStateListener = this.installListener;
        // The manager lock is taken before the registry lock. Taking them in the other order
        // elsewhere could deadlock. From here on the listener receives install state changes.
        synchronized (updateManager) {
            t2.c_2 listenerRegistry = updateManager.b;
            synchronized (listenerRegistry) {
                listenerRegistry.a.h("registerListener");
                listenerRegistry.d.add(installStateListener);
                listenerRegistry.a();
            }
        }
        String packageName = updateManager.c.getPackageName();
        t2.j_2 updateService = updateManager.a;
        o_2 connection = updateService.a;
        q_2 appUpdateInfo;
        // Without a connection the task fails at once with error -9, and the listeners attached
        // below still run on it.
        if (connection == null) {
            Object[] errorArgs = {-9};
            y_2 playCoreLogger = t2.j_2.e;
            playCoreLogger.getClass();
            if (Log.isLoggable("PlayCore", 6)) {
                B_2.b("PlayCore", y_2.i(playCoreLogger.e, "onError(%d)", errorArgs));
            }
            appUpdateInfo = x1_2.j(new v1.f_2(-9));
        } else {
            Object[] packageArgs = {packageName};
            t2.j_2.e.h("requestUpdateInfo(%s)", packageArgs);
            S1.h completionSource = new S1.h();
            t2.f_2 request = new t2.f_2(updateService, completionSource, packageName, completionSource);
            t2.f_2 wrappedRequest = new t2.f_2(connection, completionSource, completionSource, request, 2);
            connection.a().post(wrappedRequest);
            appUpdateInfo = completionSource.a;
        }
        // All three listeners attach to the same task. The d and a listeners run on executor
        // S1.i_2.a.
        appUpdateInfo.e(new io.sentry.internal.debugmeta.c_2(this, 4, offersDashboardActivity));
        n2.e_2 failureListener = new n2.e_2(5);
        V0_2 executor = S1.i_2.a;
        appUpdateInfo.d(executor, failureListener);
        appUpdateInfo.a(executor, new x1.j_2(5));
    }

    /**
     * Turns status codes into log text. Codes 7 to 10 and anything outside 0 to 6 give "Unknown
     * status". For example, 11 gives DOWNLOADED and 12 gives "Unknown status".
     */
    public static String installStatusName(int status) {
        if (status != 11) {
            switch (status) {
                case 0:
                    return "InstallStatus.UNKNOWN";
                case 1:
                    return "InstallStatus.PENDING";
                case 2:
                    return "InstallStatus.DOWNLOADING";
                case 3:
                    return "InstallStatus.INSTALLING";
                case 4:
                    return "InstallStatus.INSTALLED";
                case 5:
                    return "InstallStatus.FAILED";
                case 6:
                    return "InstallStatus.CANCELED";
                default:
                    return "Unknown status";
            }
        }
        return "InstallStatus.DOWNLOADED";
    }
}
