/*
 * Resolves a named subfolder inside the first external media dir whose absolute path starts with
 * PRIMARY_MEDIA_PREFIX, creating the folder when it is absent.
 */
package storage;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Finds the app's photo folders: a named folder in the external media dir on the primary storage
 * (/storage/emulated/0/Android/media/...), the one the thumbnail and the preview list.
 */
public final class StorageHelper {
    public static final String PRIMARY_MEDIA_PREFIX = "/storage/emulated/0/Android/media/";
    public final Context context;
    // The caller's two options (13 and 0); no folder depends on them.
    public final int mode;
    public final int flags;

    public StorageHelper(Context context, int mode, int flags) {
        this.context = context;
        this.mode = mode;
        this.flags = flags;
    }

    /** The folder name under the primary media dir, created when missing. */
    public File getDirectory(String name) throws IOException {
        for (File mediaDir : context.getExternalMediaDirs()) {
            // Only a media dir under the fixed primary-storage prefix qualifies; a dir on other
            // storage with a different path is skipped, and when none matches the method throws
            // instead of returning.
            if (mediaDir.getAbsolutePath().startsWith(PRIMARY_MEDIA_PREFIX)) {
                File directory = new File(mediaDir, name);
                // isDirectory is checked first, so an existing folder is returned as is; a missing
                // folder that mkdirs cannot create becomes an IOException.
                if (!directory.isDirectory() && !directory.mkdirs()) {
                    throw new IOException("Cannot create " + directory);
                }
                return directory;
            }
        }
        throw new IOException("No media dir on the primary storage");
    }
}
