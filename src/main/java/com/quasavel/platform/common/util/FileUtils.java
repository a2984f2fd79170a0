package com.quasavel.platform.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * "images" under the external cache, or under the internal cache when there is none. Null
     * when the folder cannot be made.
     */
    public static File getImageCacheDir(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File dir = new File(cacheDir, "images");
        return forceMkdir(dir.getAbsolutePath()) ? dir : null;
    }

    /**
     * Makes the folder and its parents; a plain file in its place is deleted first. False for an
     * empty path or when the folder cannot be made.
     */
    public static boolean forceMkdir(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File dir = new File(path);
        if (dir.isDirectory()) {
            return true;
        }
        if (dir.exists()) {
            dir.delete();
        }
        return dir.mkdirs();
    }

    /**
     * Copies a raw resource into destDir under its own file name, e.g. res/raw/setting.apk
     * becomes destDir/setting.apk.
     */
    public static boolean copyRawFile(Context context, int rawId, File destDir) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(rawId, value, true);
        String name = new File(value.string.toString()).getName();
        try {
            copy(context.getResources().openRawResource(rawId), new FileOutputStream(new File(destDir, name)));
            return true;
        } catch (IOException e) {
            SLog.e(TAG, "copy raw file " + name + " failed", e);
            return false;
        }
    }

    /**
     * Extracts every entry under destDir, overwriting files of the same name, and closes the
     * stream.
     */
    public static void unzip(InputStream is, String destDir) throws IOException {
        ZipInputStream zis = new ZipInputStream(is);
        try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(file);
                try {
                    pipe(zis, os);
                } finally {
                    os.close();
                }
            }
        } finally {
            zis.close();
        }
    }

    /**
     * Reads an object stored by writeObject in the app's private files. Null when there is none or
     * it cannot be read.
     */
    public static Object readObject(Context context, String name) {
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(context.openFileInput(name));
            return ois.readObject();
        } catch (Exception e) {
            SLog.v(TAG, "no object " + name + ": " + e);
            return null;
        } finally {
            close(ois);
        }
    }

    /**
     * Serialises the object to the app's private file name, opened with mode (0 = MODE_PRIVATE).
     */
    public static boolean writeObject(Context context, String name, int mode, Object object) {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(context.openFileOutput(name, mode));
            oos.writeObject(object);
            return true;
        } catch (IOException e) {
            SLog.e(TAG, "write object " + name + " failed", e);
            return false;
        } finally {
            close(oos);
        }
    }

    /**
     * The file path of a picked file: the path of a file uri, the media store's path of a content
     * uri, or else a copy of the content in the app's cache.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            SLog.w(TAG, "no path column for " + uri);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        try {
            File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
            copy(context.getContentResolver().openInputStream(uri), new FileOutputStream(copy));
            return copy.getAbsolutePath();
        } catch (IOException e) {
            SLog.e(TAG, "read " + uri + " failed", e);
            return null;
        }
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            pipe(in, out);
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
