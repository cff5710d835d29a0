/*
 * Stores crash events as UTF-8 JSON files under per-session directories and keeps each session's
 * event count under a configured cap. persistEvent encodes an event, writes it to a session file
 * named from a growing counter, then lists that session's directory through a filter and deletes
 * sorted files from the front until at most settings' maxEvents remain. listEventFiles and
 * listSessionIds read back what the SessionFileStore directories hold, ordered by the shared
 * comparators. readFile and writeFile wrap the plain file streams with Sentry file
 * instrumentation.
 */
package app.crashlytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import appsettings.SettingsProvider;

import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import limits.SessionLimits;

import report.CrashEvent;

import serialization.EventJsonSerializer;

import sorting.FileComparator;

import storage.ReportDataSource;
import storage.ReportFileFilter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class CrashlyticsFileStore {

    public static final EventJsonSerializer eventSerializer = new EventJsonSerializer();
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Per-instance sequence for event file names; getAndIncrement hands each persistEvent call a
     * distinct number even when called from several threads.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);

    public final SessionFileStore fileStore;

    public final SettingsProvider settings;

    public final ReportDataSource dataSource;

    public static final int MAX_RETAINED = 15;

    public static final FileComparator fileComparator = new FileComparator(4);

    public static final ReportFileFilter reportFileFilter = new ReportFileFilter(2);

    /**
     * File.delete's boolean result is ignored, so a file that cannot be removed is skipped without
     * any error.
     */
    public static void deleteFiles(@NonNull List<File> files) {
        for (File file: files) {
            file.delete();
        }
    }

    public CrashlyticsFileStore(
        @NonNull SessionFileStore fileStore,
        @NonNull SettingsProvider settings,
        @NonNull ReportDataSource dataSource) {
        this.fileStore = fileStore;

        this.settings = settings;
        this.dataSource = dataSource;
    }

    /**
     * Reads the whole file into memory in 8 KB chunks and decodes it once at the end as UTF-8, so
     * a multi-byte character split across two chunks still decodes correctly. The loop ends when
     * read returns -1 at end of file, and an empty file yields an empty string.
     */
    public static String readFile(@NonNull File file) throws IOException {
        int bufSize = 8192;

        byte[] bytes = new byte[bufSize];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try (FileInputStream fis = SentryFileInputStream.Factory.create(new FileInputStream(file), file)) {
            while (true) {
                int n = fis.read(bytes);
                if (n > 0) {
                    baos.write(bytes, 0, n);
                } else {
                    break;
                }
            }
            return new String(baos.toByteArray(), UTF_8);
        }
    }

    /**
     * FileOutputStream is opened without append, so any existing content is replaced. Closing the
     * writer in try-with-resources flushes the encoded text before returning.
     */
    public static void writeFile(@NonNull File file, @Nullable String data) throws IOException {
        try (OutputStreamWriter osw = new OutputStreamWriter(SentryFileOutputStream.Factory.create(new FileOutputStream(file), file), UTF_8)) {
            osw.write(data);
        }
    }

    /**
     * The two open-session directories are merged and sorted together, while fatal files are
     * sorted on their own and appended, so every fatal file comes after every open one whatever
     * the comparator says.
     */
    @NonNull
    public final ArrayList<File> listEventFiles() {
        ArrayList<File> allEvents = new ArrayList<>();
        allEvents.addAll(SessionFileStore.toList(((File) fileStore.openSessionsDir).listFiles()));
        allEvents.addAll(SessionFileStore.toList(((File) fileStore.openSessionWrappedContentDir).listFiles()));
        Collections.sort(allEvents, fileComparator);
        List<File> fatalEvents = SessionFileStore.toList(((File) fileStore.fatalSessionFilesDir).listFiles());
        Collections.sort(fatalEvents, fileComparator);
        allEvents.addAll(fatalEvents);
        return allEvents;
    }

    /**
     * Entry names directly under filesDir, deduplicated by the TreeSet and returned in reverse
     * natural String order; for example "b", "a", "c" comes back as c, b, a.
     */
    @NonNull
    public final NavigableSet<String> listSessionIds() {
        return new TreeSet<>(
                SessionFileStore.toList(((File) fileStore.filesDir).list())).descendingSet();
    }

    /**
     * A failed write is only logged, and the trimming below still runs afterwards.
     */
    public final void persistEvent(CrashEvent event, String sessionId, boolean includeLogs) {
        SessionFileStore myFileStore = fileStore;
        SessionLimits settingsData = settings.getSettings().session;

        String json = EventJsonSerializer.JSON_ENCODER.encode(event);
        // Example: counter 42 with includeLogs gives "event0000000042_". Padding to ten digits
        // keeps string order equal to numeric order for counter values below ten billion.
        String fileName = "event" + String.format(Locale.US, "%010d", eventCounter.getAndIncrement()) + (includeLogs ? "_" : "");

        try {
            writeFile(myFileStore.getSessionFile(sessionId, fileName), json);
        } catch (IOException ex) {
            SentryLogcatAdapter.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, ex);
        }

        ReportFileFilter eventFileFilter = new ReportFileFilter(3);
        File sessionDir = new File((File) myFileStore.filesDir, sessionId);
        // Ensures the directory exists before it is listed; mkdirs does nothing when it already
        // exists.
        sessionDir.mkdirs();
        capAndCleanUpOldEvents(sessionDir, settingsData.maxEvents, eventFileFilter);
    }

    // Deletes the oldest event files until at most maxFiles remain
    private static void capAndCleanUpOldEvents(@NonNull File sessionsDirectoryPath, int maxFiles,
        @NonNull ReportFileFilter filter) {
        File[] eventsArray = sessionsDirectoryPath.listFiles(filter);

        List<File> eventsList = SessionFileStore.toList(eventsArray);
        Collections.sort(eventsList, new FileComparator(5));
        // Example: 12 matching files with maxFiles 8 deletes the first four in the comparator's
        // order and stops once the count reaches 8. A maxFiles of zero or less deletes every
        // matching file.
        int remainingCount = eventsList.size();
        for (File file: eventsList) {
            if (remainingCount <= maxFiles) {
                break;
            }
            SessionFileStore.deleteRecursively(file);
            remainingCount--;
        }
    }

}
