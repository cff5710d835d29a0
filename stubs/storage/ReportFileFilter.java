// Stand-in for Crashlytics' file filters merged under one name, told apart by kind: 3 takes event
// files (names starting "event"), any other kind takes every file.
package storage;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter implements FilenameFilter {
    private final int kind;

    public ReportFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        return kind != 3 || name.startsWith("event");
    }
}
