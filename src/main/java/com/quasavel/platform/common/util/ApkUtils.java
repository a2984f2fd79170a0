/*
 * Answers whether an app is installed by asking the PackageManager for its info with flags 0. A
 * NameNotFoundException is taken to mean the app is absent.
 */
package com.quasavel.platform.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkUtils {

    /**
     * True when the package is installed on the phone.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
