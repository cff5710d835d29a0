// Stand-in for Crashlytics' file store: the folders under one root that CrashlyticsFileStore reads
// and writes. Session folders (named by session id) sit in filesDir; finished reports in the other three.
package app.crashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SessionFileStore {
    public final Object filesDir;
    public final Object openSessionsDir;
    public final Object openSessionWrappedContentDir;
    public final Object fatalSessionFilesDir;

    public SessionFileStore(File root) {
        filesDir = folder(root, "sessions");
        openSessionsDir = folder(root, "open-sessions");
        openSessionWrappedContentDir = folder(root, "open-session-content");
        fatalSessionFilesDir = folder(root, "fatal-sessions");
    }

    private static File folder(File root, String name) {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }

    /** The file in the session's folder, which is made if missing. */
    public File getSessionFile(String sessionId, String fileName) {
        File sessionDir = new File((File) filesDir, sessionId);
        sessionDir.mkdirs();
        return new File(sessionDir, fileName);
    }

    /** A sortable list of the array's items; empty for null (a folder that cannot be listed). */
    public static <T> List<T> toList(T[] array) {
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }

    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
