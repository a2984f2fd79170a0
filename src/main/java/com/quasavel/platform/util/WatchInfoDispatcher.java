package com.quasavel.platform.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quasavel.platform.PlatformApplication;
import com.quasavel.platform.common.util.Constants;
import com.quasavel.platform.common.util.SLog;

public class WatchInfoDispatcher {
    private static final String TAG = WatchInfoDispatcher.class.getSimpleName();

    /**
     * Hands the watch info the watch sent (shape, size, battery, face in use …) to the rest of
     * the app as an ACTION_WATCH_CHANGED broadcast inside this package.
     */
    public static void dispatch(Bundle extras) {
        Context context = PlatformApplication.getAppContext();
        Intent intent = new Intent(Constants.ACTION_WATCH_CHANGED);
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        context.sendBroadcast(intent);
        SLog.v(TAG, "watch info dispatched: " + extras.keySet());
    }
}
