package com.quasavel.platform.util;

import android.app.Activity;
import android.os.Bundle;

import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.platform.common.util.Constants;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.setting.pluginframework.PluginManager;

public class SettingsApplier {
    private static final String TAG = SettingsApplier.class.getSimpleName();

    /**
     * Opens the face's settings plug-in (settingApkPath) over activity. The plug-in gets the
     * package name, the face's watch file and the face's stored settings, and posts the settings
     * it makes as a Bundle on EventBus.
     */
    public static boolean apply(Activity activity, String packageName, String settingApkPath, String watchPath) {
        Bundle args = new Bundle();
        args.putString(Constants.KEY_WATCHFACE_PACKAGE_NAME, packageName);
        args.putString("watch_path", watchPath);
        args.putBundle("settings", WatchFaceManager.getWatchFaceSettings(packageName));
        boolean started = PluginManager.getInstance().launch(activity, settingApkPath, args);
        SLog.d(TAG, "settings of " + packageName + " opened: " + started);
        return started;
    }
}
