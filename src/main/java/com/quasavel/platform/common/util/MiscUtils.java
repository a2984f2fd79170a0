package com.quasavel.platform.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Platform and channel come from the application's meta-data (PLATFORM, CHANNEL) in the manifest.
 */
public class MiscUtils {
    private static final String TAG = MiscUtils.class.getSimpleName();

    /**
     * One of the Constants.PLATFORM_* values, or "" when the manifest names none.
     */
    public static String getPlatform(Context context) {
        return getMetaData(context, "PLATFORM");
    }

    /**
     * The platform and the channel joined by "_", e.g. "android-wear_default".
     */
    public static String getPlatformAddChannel(Context context) {
        return getPlatform(context) + "_" + getMetaData(context, "CHANNEL");
    }

    private static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            SLog.e(TAG, "no application info", e);
        }
        return "";
    }
}
