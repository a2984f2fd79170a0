package com.quasavel.platform;

import android.app.Application;
import android.content.Context;

import com.quasavel.platform.cache.ResourceManager;
import com.quasavel.platform.cache.SyncManager;
import com.quasavel.platform.cache.WatchFaceApi;
import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.platform.common.util.FileUtils;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.setting.pluginframework.PluginManager;
import com.quasavel.platform.stat.StatReporter;
import com.quasavel.platform.usercenter.managers.UserLoginManager;
import com.quasavel.platform.util.http.HttpManager;
import com.quasavel.reportsdk.core.ReportManager;
import com.quasavel.reportsdk.utils.ReportConstants;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.UUID;

/**
 * Process-wide entry point. It publishes the application context and a per-launch session id
 * through static getters.
 */
public class PlatformApplication extends Application {

    private static String TAG = PlatformApplication.class.getSimpleName();
    /**
     * 本次启动的SessionId
     */
    private static String sessionId;
    /**
     * 全局上下文对象
     */
    private static Context appContext;

    /**
     * Returns null until onCreate has run. A new value is made on every process start.
     */
    public static String getSessionId() {
        return sessionId;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any init call below, because components such as ComingSoonManager read it
        // through getAppContext.
        appContext = getApplicationContext();
        // A random UUID, so each launch gets its own session id.
        sessionId = UUID.randomUUID().toString();
        StatReporter.init(this);
        ReportManager.init(appContext);
        ReportManager.setConfig(ReportConstants.DEFAULT_CONFIG);
        SyncManager.getInstance().init();
        WatchFaceManager.getInstance().init();
        WatchFaceApi.getInstance().init();
        UserLoginManager.getInstance().init();
        // Runs last, after the managers have started.
        readyImageLoader();
    }

    private void readyImageLoader() {
        // Configuration runs only while the image loader is not inited.
        if (!ImageLoader.getInstance().isInited()) {
            File imageCacheDir = FileUtils.getImageCacheDir(appContext);
            // Without a cache directory nothing is configured.
            if (imageCacheDir != null) {
                SLog.v(TAG, "readyImageLoader imageCacheDir:" + imageCacheDir);
                UnlimitedDiskCache diskCache = new UnlimitedDiskCache(imageCacheDir, null, new Md5FileNameGenerator());
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext).denyCacheImageMultipleSizesInMemory()
                        .diskCache(diskCache).build();
                ImageLoader.getInstance().init(config);
            }
        }
    }


    /**
     * Android does not call onTerminate on production devices, so this cleanup cannot be relied on
     * to run.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        SLog.v(TAG, "Application on terminate");
        SyncManager.getInstance().release();
        PluginManager.getInstance().release();
        HttpManager.getInstance().cancelAll();
        HttpManager.getInstance();
        HttpManager.releaseInstance();
        WatchFaceApi.getInstance().release();
        WatchFaceManager.getInstance().destroy();
        ResourceManager.getInstance().release();
    }


}
