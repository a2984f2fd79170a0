/*
 * Deletes a watch face's folder tree and its download zip from external storage.
 */
package com.quasavel.platform.util;

import com.quasavel.platform.common.util.SLog;

import java.io.File;

public class PackageCleaner {
    private static final String TAG = PackageCleaner.class.getSimpleName();

    /**
     * Deletes a face's files: its folder and a download zip left beside it.
     */
    public static void clean(String packageName) {
        String dir = PathUtils.getPath(packageName);
        // An empty path means no mounted storage; without this check nothing usable would be
        // passed to the deletes.
        if (dir.length() > 0) {
            SLog.d(TAG, "clean " + packageName);
            delete(new File(dir));
            delete(new File(PathUtils.getPath(packageName + ".zip")));
        }
    }

    private static void delete(File file) {
        // listFiles gives null for plain files, so recursion stops there. Children are removed
        // before their folder because File.delete only removes empty folders. Failed deletes are
        // not reported.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
