// Stand-in for the Crashlytics part that CrashlyticsFileStore is handed and keeps (it calls nothing on it).
package storage;

public interface ReportDataSource {
}
