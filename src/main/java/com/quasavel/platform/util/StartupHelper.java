package com.quasavel.platform.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.quasavel.platform.common.util.SLog;

public class StartupHelper {
    private static final String TAG = StartupHelper.class.getSimpleName();

    /**
     * Face files are written to external storage: from Android 6 on, the screen asks for that
     * permission while it is not granted.
     */
    public static void start(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23
                && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            SLog.d(TAG, "request storage permission");
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }
}
