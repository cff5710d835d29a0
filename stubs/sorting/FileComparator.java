// Stand-in for Crashlytics' file orders merged under one name, told apart by kind: 4 puts the
// latest (greatest) name first; 5 puts the oldest event file first, by name without the
// high-priority suffix "_".
package sorting;

import java.io.File;
import java.util.Comparator;

public final class FileComparator implements Comparator<File> {
    private final int kind;

    public FileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(File first, File second) {
        if (kind == 4) {
            return second.getName().compareTo(first.getName());
        }
        return withoutPriority(first.getName()).compareTo(withoutPriority(second.getName()));
    }

    private static String withoutPriority(String name) {
        return name.endsWith("_") ? name.substring(0, name.length() - 1) : name;
    }
}
