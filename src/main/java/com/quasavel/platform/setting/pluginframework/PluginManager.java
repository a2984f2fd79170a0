package com.quasavel.platform.setting.pluginframework;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.quasavel.platform.common.util.Constants;
import com.quasavel.platform.common.util.SLog;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import dalvik.system.DexClassLoader;

/**
 * Runs the faces' settings plug-ins. A plug-in is an apk whose manifest names its entry, an
 * android.app.Fragment, in the MAIN_ACTIVITY meta-data; the entry is loaded from the apk and added
 * to the host screen with the arguments it is given.
 */
public class PluginManager {
    private static final String TAG = PluginManager.class.getSimpleName();

    private static final PluginManager instance = new PluginManager();

    /**
     * One class loader per plug-in file, keyed by path and modification time so an updated apk
     * gets a new one.
     */
    private final Map<String, ClassLoader> loaders = new ConcurrentHashMap<String, ClassLoader>();

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return instance;
    }

    /**
     * False when the apk names no entry or the entry cannot be loaded as a Fragment.
     */
    public final boolean launch(Activity host, String apkPath, Bundle args) {
        PackageInfo info = host.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_META_DATA);
        Bundle metaData = info == null || info.applicationInfo == null ? null : info.applicationInfo.metaData;
        String entry = metaData == null ? null : metaData.getString(Constants.META_DATA_MAIN_ACTIVITY);
        if (entry == null) {
            SLog.w(TAG, "no plug-in entry in " + apkPath);
            return false;
        }
        try {
            String key = apkPath + "@" + new File(apkPath).lastModified();
            ClassLoader loader = loaders.get(key);
            if (loader == null) {
                loader = new DexClassLoader(apkPath, host.getDir("plugin", Context.MODE_PRIVATE).getAbsolutePath(),
                        null, host.getClassLoader());
                loaders.put(key, loader);
            }
            Fragment fragment = (Fragment) loader.loadClass(entry).getDeclaredConstructor().newInstance();
            fragment.setArguments(args);
            host.getFragmentManager().beginTransaction().add(fragment, entry).commit();
            return true;
        } catch (Exception e) {
            SLog.e(TAG, "cannot start plug-in " + entry, e);
            return false;
        }
    }

    public final void release() {
        loaders.clear();
    }
}
