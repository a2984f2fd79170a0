package com.quasavel.platform.util;

import android.os.Environment;

import com.quasavel.platform.common.util.Constants;
import com.quasavel.platform.common.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Face files. The root is <external storage>/QuasaVel/WatchFace/. A face lives in <root>/<pkg>/,
 * holding "watch" (the package sent to the watch) and, when it has settings, "setting.apk" (its
 * settings plug-in). A download goes to <root>/<pkg>.zip and is unzipped into <root>/<pkg>/.
 * Without mounted external storage every path is "" and every File is null.
 */
public class PathUtils {

    private static final String SEPARATOR = File.separator;

    /**
     * The root followed by relativePath, e.g. getPath("a.b.zip") is <root>/a.b.zip.
     */
    public static String getPath(String relativePath) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + SEPARATOR + Constants.DIR_BASE_DIR
                + SEPARATOR + Constants.DIR_WATCHFACE_DIR + SEPARATOR + relativePath;
    }

    public static String getFilePath(String relativePath) {
        return getPath(relativePath);
    }

    /**
     * The face's watch file, which applying a face sends to the watch.
     */
    public static String getZipPath(String packageName) {
        return getPath(packageName + SEPARATOR + Constants.DIR_WATCH_DIR);
    }

    public static boolean hasWatchFile(String packageName) {
        return isFile(getZipPath(packageName));
    }

    public static boolean isDownloaded(String packageName) {
        return hasWatchFile(packageName);
    }

    public static boolean hasSettingApk(String packageName) {
        return isFile(getPath(packageName + SEPARATOR + Constants.FILE_SETTING_APK));
    }

    /**
     * A face has settings when it holds a settings plug-in.
     */
    public static boolean hasSettings(String packageName) {
        return hasSettingApk(packageName);
    }

    /**
     * The settings can be opened: the plug-in is not empty and the watch file it is given is there.
     */
    public static boolean isSettingReady(String packageName) {
        File settingApk = getFile(packageName + SEPARATOR + Constants.FILE_SETTING_APK);
        return settingApk != null && settingApk.length() > 0 && hasWatchFile(packageName);
    }

    public static File getResourceDir(String packageName) {
        return getFile(packageName);
    }

    public static File getResourceFile(String packageName) {
        return getFile(packageName + SEPARATOR + Constants.DIR_WATCH_DIR);
    }

    public static File getSettingDir(String packageName) {
        return getFile(packageName);
    }

    public static File getRootDir() {
        return getFile("");
    }

    /**
     * The package names of the face folders in rootDir; empty for a null or missing folder.
     */
    public static List<String> listPackages(File rootDir) {
        List<String> packages = new ArrayList<String>();
        File[] files = rootDir == null ? null : rootDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    packages.add(file.getName());
                }
            }
        }
        return packages;
    }

    /**
     * Makes the root folder; false without external storage.
     */
    public static boolean prepareDirs() {
        return FileUtils.forceMkdir(getPath(""));
    }

    private static File getFile(String relativePath) {
        String path = getPath(relativePath);
        return path.length() == 0 ? null : new File(path);
    }

    private static boolean isFile(String path) {
        return path.length() > 0 && new File(path).isFile();
    }
}
