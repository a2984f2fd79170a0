package com.quasavel.platform.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WatchUtils {
    private static final String TAG = WatchUtils.class.getSimpleName();

    /**
     * Copies the bundled face resource rawId to resourceFile inside resourceDir and checks its
     * MD5 against md5. A mismatch is logged and the copied file is left in place; the result
     * tells whether the copy is there and matched.
     */
    public static boolean readyWatchResource(Context context, int rawId, String md5, File resourceDir, File resourceFile) {
        if (!FileUtils.forceMkdir(resourceDir.getAbsolutePath())) {
            SLog.w(TAG, "cannot make " + resourceDir);
            return false;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            FileUtils.copy(new DigestInputStream(context.getResources().openRawResource(rawId), digest),
                    new FileOutputStream(resourceFile));
            String actual = String.format("%032x", new BigInteger(1, digest.digest()));
            if (!actual.equalsIgnoreCase(md5)) {
                SLog.w(TAG, "bundled watch resource md5 " + actual + " is not " + md5 + ", kept as it is");
                return false;
            }
            return true;
        } catch (IOException | NoSuchAlgorithmException e) {
            SLog.e(TAG, "ready watch resource failed", e);
            return false;
        }
    }
}
