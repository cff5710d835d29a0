// Stand-in for Crashlytics' settings provider: hands out the settings in force.
package appsettings;

public interface SettingsProvider {
    Settings getSettings();
}
