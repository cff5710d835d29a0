package appconfig;

/** Stand-in for the Crashlytics app settings that a crash-time report send receives. */
public class AppSettings {
}
