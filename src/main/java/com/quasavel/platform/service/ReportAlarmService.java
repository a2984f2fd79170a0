/*
 * Each start with a non-null intent reads the semicolon-separated list of functions stored for the
 * face in use. If that list is not empty, it is sent as a usage report together with the face's
 * package name. The preference key is the in-use package name with "array_using_functions"
 * appended, so each face keeps its own list.
 */
package com.quasavel.platform.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.quasavel.platform.PlatformApplication;
import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.common.util.SharedPreferencesUtils;
import com.quasavel.platform.stat.event.UsingSettingsEvent;
import com.quasavel.reportsdk.report.ReportSender;

public class ReportAlarmService extends Service {
    private static final String TAG = ReportAlarmService.class.getSimpleName();

    private volatile boolean running = false;

    @Override
    public IBinder onBind(final Intent intent) {
        // Returns null, so clients cannot bind; work arrives only through onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        SLog.v(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        SLog.v(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        SLog.v(TAG, "onStartCommand");
        if (intent != null) {
            String usingFunctions =
                    SharedPreferencesUtils.getString(PlatformApplication.getAppContext(), WatchFaceManager.getInstance().getUsingPackageName() + "array_using_functions", "");
            SLog.i("ReportController", "functionName: " + usingFunctions);
            if (!TextUtils.isEmpty(usingFunctions)) {
                String watchFaceName = WatchFaceManager.getInstance().getUsingPackageName();
                // For example, "a;b;" splits into ["a","b"] because split drops trailing empty
                // strings, while ";a" keeps an empty first entry.
                String functions[] = usingFunctions.split(";") ;
                ReportSender.send(new UsingSettingsEvent(watchFaceName, functions));
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

}
