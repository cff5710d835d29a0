/*
 * Plain JUnit tests of the crash report file store on a temporary folder: writing events per
 * session under a per-session cap, listing finished reports in order, deleting them, and writing
 * and reading UTF-8 text.
 */
package app.crashlytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import appsettings.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import limits.SessionLimits;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import report.CrashEvent;

public class CrashlyticsFileStoreTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void persistsEventsPerSessionAndKeepsOnlyTheNewestOnes() throws Exception {
        SessionFileStore files = new SessionFileStore(folder.getRoot());
        // Settings come from a supplier giving session limits of 2; the third constructor argument
        // is not needed here.
        CrashlyticsFileStore store = new CrashlyticsFileStore(files, () -> new Settings(new SessionLimits(2)), null);

        store.persistEvent(new CrashEvent("crash", 1L), "s1", false);
        store.persistEvent(new CrashEvent("anr", 2L), "s1", true);
        store.persistEvent(new CrashEvent("crash", 3L), "s1", false);
        store.persistEvent(new CrashEvent("crash", 4L), "s2", false);

        File session = new File((File) files.filesDir, "s1");
        String[] names = session.list();
        Arrays.sort(names);
        // Trace: s1 got events numbered 0, 1 and 2 and keeps the newest two, so event 0 goes; the
        // true flag on the second event gives its file the trailing underscore.
        assertEquals(Arrays.asList("event0000000001_", "event0000000002"), Arrays.asList(names));
        assertEquals("{\"type\":\"crash\",\"timestamp\":3}",
                CrashlyticsFileStore.readFile(new File(session, "event0000000002")));
        // Sessions are listed newest first, so s2, written last, comes before s1.
        assertEquals(Arrays.asList("s2", "s1"), new ArrayList<>(store.listSessionIds()));
    }

    @Test
    public void listsFinishedReportsNewestFirstWithFatalOnesLast() throws Exception {
        SessionFileStore files = new SessionFileStore(folder.getRoot());
        CrashlyticsFileStore store = new CrashlyticsFileStore(files, null, null);
        File a = write((File) files.openSessionsDir, "a");
        File c = write((File) files.openSessionWrappedContentDir, "c");
        File b = write((File) files.openSessionsDir, "b");
        File fatalA = write((File) files.fatalSessionFilesDir, "fa");
        File fatalZ = write((File) files.fatalSessionFilesDir, "fz");

        List<File> reports = store.listEventFiles();
        // Open and wrapped reports merge and sort by name descending, c, b, a; fatal ones follow,
        // also descending.
        assertEquals(Arrays.asList(c, b, a, fatalZ, fatalA), reports);

        CrashlyticsFileStore.deleteFiles(reports);
        assertEquals(0, store.listEventFiles().size());
        assertFalse(a.exists());
    }

    @Test
    public void writesAndReadsUtf8Text() throws Exception {
        File file = folder.newFile("report.json");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 5000; i++) {
            // Each pair is 5 bytes in UTF-8, 25000 bytes in all, so multi-byte characters must
            // survive the round trip intact.
            text.append("\u00fc\u20ac");
        }
        CrashlyticsFileStore.writeFile(file, text.toString());
        assertEquals(text.toString(), CrashlyticsFileStore.readFile(file));
    }

    private static File write(File dir, String name) throws Exception {
        File file = new File(dir, name);
        CrashlyticsFileStore.writeFile(file, name);
        return file;
    }
}
