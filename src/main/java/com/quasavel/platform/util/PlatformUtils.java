package com.quasavel.platform.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.quasavel.platform.common.util.Constants;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.common.util.SharedPreferencesUtils;
import com.quasavel.platform.service.ReportAlarmService;
import com.quasavel.platform.service.WeatherAlarmService;

/**
 * The repeating alarms: weather refresh (WeatherAlarmService) and usage report
 * (ReportAlarmService). Scheduling one again replaces it.
 */
public class PlatformUtils {
    private static final String TAG = PlatformUtils.class.getSimpleName();

    private static final int REQUEST_WEATHER = 0;
    private static final int REQUEST_REPORT = 1;

    /**
     * Schedules both alarms. The weather alarm uses weatherInterval seconds, or the stored
     * interval when it is 0 or less; the report runs once a day.
     */
    public static void initialize(Context context, int weatherInterval) {
        if (weatherInterval <= 0) {
            weatherInterval = SharedPreferencesUtils.getInt(context, Constants.DATA_WEATHER_CHECK_INTERVAL,
                    Constants.DEFAULT_WEATHER_CHECK_INTERVAL);
        }
        startWeatherAlarm(context, weatherInterval);
        Intent report = new Intent(context, ReportAlarmService.class);
        setRepeating(context, REQUEST_REPORT, report, AlarmManager.INTERVAL_DAY);
    }

    /**
     * Stores a new weather interval in seconds and reschedules the weather alarm.
     */
    public static void setWeatherCheckInterval(Context context, int seconds) {
        SharedPreferencesUtils.setInt(context, Constants.DATA_WEATHER_CHECK_INTERVAL, seconds);
        startWeatherAlarm(context, seconds);
    }

    /**
     * Refreshes the weather every seconds seconds (the default interval for 0 or less), the first
     * time one interval from now.
     */
    public static void startWeatherAlarm(Context context, int seconds) {
        if (seconds <= 0) {
            seconds = Constants.DEFAULT_WEATHER_CHECK_INTERVAL;
        }
        Intent weather = new Intent(context, WeatherAlarmService.class);
        weather.setAction(Constants.ACTION_REFRESH_WEATHER);
        setRepeating(context, REQUEST_WEATHER, weather, seconds * 1000L);
    }

    private static void setRepeating(Context context, int requestCode, Intent intent, long intervalMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent operation = PendingIntent.getService(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + intervalMillis,
                intervalMillis, operation);
        SLog.v(TAG, "alarm " + intent.getComponent().getShortClassName() + " every " + intervalMillis + " ms");
    }
}
