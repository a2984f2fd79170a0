package com.quasavel.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.quasavel.platform.PlatformApplication;
import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.platform.common.util.Constants;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.common.util.StringUtils;
import com.quasavel.weather.TodayWeatherInfo;

/**
 * Merges what the watch and the weather service report into the settings of the face in use (the
 * preferences file named after its package, read by WatchFaceManager.getWatchFaceSettings).
 */
public class SettingsSyncHelper {
    private static final String TAG = SettingsSyncHelper.class.getSimpleName();

    /**
     * Stores the watch's settings of the face in use, the keys that start with "<package>.", as
     * the phone stores them, without that prefix; a weather.check_interval key sets the weather
     * interval.
     */
    public static void applySettingsFromWear(DataMapItem item) {
        String packageName = WatchFaceManager.getInstance().getUsingPackageName();
        DataMap dataMap = item.getDataMap();
        Context context = PlatformApplication.getAppContext();
        SharedPreferences.Editor editor = null;
        for (String key : dataMap.keySet()) {
            if (Constants.PROPERTY_WEATHER_CHECK_INTERVAL.equals(key)) {
                PlatformUtils.setWeatherCheckInterval(context, StringUtils.parseInt(dataMap.getString(key)));
            } else if (packageName.length() > 0 && key.startsWith(packageName + ".")) {
                if (editor == null) {
                    editor = context.getSharedPreferences(packageName, Context.MODE_PRIVATE).edit();
                }
                editor.putString(key.substring(packageName.length() + 1), dataMap.getString(key));
                SLog.v(TAG, "setting from wear " + key + ":" + dataMap.getString(key));
            }
        }
        if (editor != null) {
            editor.apply();
        }
    }

    /**
     * Stores today's temperature and status among the settings of the face in use.
     */
    public static void updateWeather(TodayWeatherInfo weather) {
        String packageName = WatchFaceManager.getInstance().getUsingPackageName();
        if (packageName.length() == 0) {
            return;
        }
        PlatformApplication.getAppContext().getSharedPreferences(packageName, Context.MODE_PRIVATE).edit()
                .putString(Constants.PROPERTY_WEATHER_TEMPERATURE, String.valueOf(weather.temperature))
                .putString(Constants.PROPERTY_WEATHER_STATUS, weather.status)
                .apply();
    }
}
