// Stand-in for Crashlytics' settings, shrunk to the session limits CrashlyticsFileStore reads.
package appsettings;

import limits.SessionLimits;

public final class Settings {
    public final SessionLimits session;

    public Settings(SessionLimits session) {
        this.session = session;
    }
}
