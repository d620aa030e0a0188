/*
 * File helpers for deleting a path and locating the app's private files directory.
 */
package com.calravo.core.utils.file;

import android.content.Context;

import java.io.File;

public final class FileUtils {

    public static boolean deleteFile(Context context, String path) {
        // Returns false when nothing was deleted, for example when the file does not exist.
        return new File(path).delete();
    }

    /** Ends with a separator. */
    public static String getStoragePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }
}
