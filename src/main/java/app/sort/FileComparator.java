/*
 * Compares two files by last-modified time, smaller first. Kind picks the comparison, but every
 * kind ends in the same branch, and target is stored but never read.
 */
package app.sort;

import java.io.File;
import java.util.Comparator;

/**
 * Orders photo files by kind. Kinds 3 (camera screen thumbnail) and 4 (preview list): oldest
 * first by last-modified time, so the callers' sort and reverse put the newest first.
 */
public final class FileComparator implements Comparator<File> {
    public final int kind;
    public final Object target;

    public FileComparator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(File first, File second) {
        switch (kind) {
            case 3:
            case 4:
            default:
                // Long.compare avoids the overflow a subtraction of timestamps could give. Files
                // with no known time report 0 and sort first.
                return Long.compare(first.lastModified(), second.lastModified());
        }
    }
}
