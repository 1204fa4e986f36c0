// Stand-in for AndroidVideoCache (com.danikula.videocache), which no registry serves: where the video cache lives
// (the app's external cache dir, else its internal one, folder "video-cache") and how to empty it.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public final class StorageUtils {
    private StorageUtils() {
    }

    public static File getIndividualCacheDirectory(Context context) {
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(cache, "video-cache");
    }

    /** Deletes the files in the directory (not the directory); true when all went. */
    public static boolean deleteFiles(File directory) {
        boolean all = true;
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                all &= f.delete();
            }
        }
        return all;
    }
}
