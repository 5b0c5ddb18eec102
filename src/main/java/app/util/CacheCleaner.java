/*
 * Empties the cache folder depth first, recursing into each entry before deleting it so that
 * folders are already empty when deleted. The cache folder itself is kept.
 */
package app.util;

import android.content.Context;

import java.io.File;

/**
 * Deletes what the app's cache folder holds.
 */
public class CacheCleaner {

    public void clean(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a plain file or an unreadable folder, and that ends the
        // recursion.
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
