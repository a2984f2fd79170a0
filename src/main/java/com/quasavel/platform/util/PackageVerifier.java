package com.quasavel.platform.util;

import com.quasavel.platform.common.util.SLog;

public class PackageVerifier {
    private static final String TAG = PackageVerifier.class.getSimpleName();

    /**
     * An unzipped face is whole when it holds its watch file and, if it brought a settings
     * plug-in, that plug-in is ready.
     */
    public static boolean verify(String packageName) {
        boolean valid = PathUtils.hasWatchFile(packageName)
                && (!PathUtils.hasSettingApk(packageName) || PathUtils.isSettingReady(packageName));
        SLog.d(TAG, "verify " + packageName + ": " + valid);
        return valid;
    }
}
