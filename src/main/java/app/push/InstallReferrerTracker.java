/*
 * Gives one shared InstallReferrerBase for the process: getInstance creates it on the first call
 * under the class lock and then returns that same instance, keeping the first caller's context and
 * ignoring the contexts of later calls.
 */
package app.push;

import android.content.Context;

public final class InstallReferrerTracker extends InstallReferrerBase {
    public static volatile InstallReferrerTracker instance;

    public static synchronized InstallReferrerTracker getInstance(Context context) {
        InstallReferrerTracker installReferrerTracker;
        synchronized (InstallReferrerTracker.class) {
            if (instance == null) {
                instance = new InstallReferrerTracker(context);
            }
            installReferrerTracker = instance;
        }
        return installReferrerTracker;
    }

    public InstallReferrerTracker(Context context) {
        super(context);
    }
}
